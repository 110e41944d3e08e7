package valrirel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.core.lib.ads.model.AdEventObserver as NativeAd

/**
 * What one page of EditDisplayView asks its data adapter: the page's index is passed as parent
 * (or position for the page-wide calls).
 */
interface EditorAction {
    /** The page at position is shown: its items are loaded. */
    fun onSelected(position: Int)

    /** Kind of item offset on page position: 0 photo, 1 ad, -1 none. */
    fun getItemIndex(position: Int, offset: Int): Int

    /** Number of items on page position. */
    fun getItemType(position: Int): Int

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(parent: Int, position: Int, viewHolder: RecyclerView.ViewHolder)

    /** Item count was tapped on page position. */
    fun onItemRangeInserted(position: Int, count: Int)

    fun fillNativeAd(parent: Int, position: Int, nativeAd: NativeAd, isGoogle: Boolean)

    fun setNativeAd(parent: Int, position: Int, nativeAd: NativeAd)
}
