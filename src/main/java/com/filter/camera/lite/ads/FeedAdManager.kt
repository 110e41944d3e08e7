// Stand-in for the feed ad layer of a paged list: no ad service runs here, so no feed ad is ever
// loaded; the list is shown as it is and no ad is handed out.
package com.filter.camera.lite.ads

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.filter.camera.lite.ads.feed.FeedAdItem

class FeedAdManager(
    private val context: Context,
    private val widthDp: Int,
    private val widthPx: Int,
    private val heightDp: Int,
    private val heightPx: Int,
    private val page: String,
    private val listener: Listener?,
    private val recyclerView: RecyclerView?,
) {

    /** Hears each feed ad loaded for the list. */
    interface Listener {
        fun onAdLoaded(item: FeedAdItem)
    }

    private val ads = ArrayDeque<FeedAdItem>()

    /** The list entries: the [items] with the loaded feed ads mixed in (none here). */
    fun mergeAds(items: List<Any>?, selectIndex: Int): MutableList<Any> = ArrayList(items ?: emptyList())

    /** The next loaded feed ad, or null when none is waiting. */
    fun pollAd(): FeedAdItem? = ads.removeFirstOrNull()

    fun removeAd(adKey: String) {
        ads.removeAll { it.getAdKey() == adKey }
    }
}
