/*
 * Turns a mixed list of feed ad entries and template resources into two kinds of pages.
 * getItemViewType picks the kind from the item's class. createItemViewHolder builds a plain view
 * of that kind at the same width, and onBindItemViewHolder fills it and wires its click. Each
 * click reports the holder's adapter position at click time.
 */
package valrirel

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.base.BaseRecyclerAdapter
import com.filter.camera.lite.ads.feed.FeedAdItem
import com.filter.camera.lite.ads.listener.OnAdDeleteListener
import app.download2.sticker.resource.model.AppContext as ResourceInfo

/**
 * Pages of the template detail list: a template card per resource, an ad page per feed ad entry
 * (closing it tells [deleteListener]). Tapping a card's star calls [onFavouriteClick].
 */
class TemplateDetailAdapter(
    private val coverWidth: Int,
    private val coverHeight: Int,
    private val itemWidth: Int,
    private val deleteListener: OnAdDeleteListener,
    private val onFavouriteClick: (Int) -> Unit,
) : BaseRecyclerAdapter<Any>() {

    /**
     * An item that is a FeedAdItem gets the ad page; anything else, including a resource, gets the
     * template page.
     */
    override fun getItemViewType(position: Int): Int = if (getData(position) is FeedAdItem) TYPE_AD else TYPE_TEMPLATE

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The ad page is a frame whose only child is a wrap-content close icon pinned to the top
        // end corner.
        val view = if (viewType == TYPE_AD) {
            FrameLayout(parent.context).apply {
                addView(ImageView(context).apply {
                    id = R_ID_CLOSE
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                }, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.END or android.view.Gravity.TOP))
            }
        } else {
            TemplateItemView(parent.context)
        }
        // Every page, ad or template, gets the same itemWidth and the list's full height.
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        return ItemViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.itemView
        val item = getData(position)
        // An item that is neither an ad nor a resource still gets a TemplateItemView, then falls
        // to the else branch, where findViewById finds no close icon and nothing is wired.
        if (view is TemplateItemView && item is ResourceInfo) {
            view.bind(item, coverWidth, coverHeight)
            // bindingAdapterPosition is read when the click happens rather than captured at bind
            // time, so removals of earlier items don't make it stale; it is
            // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            view.favouriteView.setOnClickListener { onFavouriteClick(holder.bindingAdapterPosition) }
        } else {
            view.findViewById<ImageView>(R_ID_CLOSE)?.setOnClickListener {
                deleteListener.onDelete(holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        private const val TYPE_TEMPLATE = 0
        private const val TYPE_AD = 1
        /**
         * Id given to the close icon when the ad page is built, so binding can find that icon
         * again.
         */
        private const val R_ID_CLOSE = 0x7f0b_f039
    }
}
