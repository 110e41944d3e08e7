package app.puzzle.rating.impl

import app.display.hdr.device.ui.template.LoadingView
import app.promotion.model.FeedBean
import java.lang.ref.WeakReference

/**
 * A template feed's paging state: its page (held weakly, it may be gone when a load ends), the
 * cursor of the next page, the pages loaded and the rows shown.
 */
class AppContext(view: LoadingView) {
    private val viewRef = WeakReference(view)
    var cursor = 0L
    var page = 0
    val feedItems = ArrayList<FeedBean>()

    fun view(): LoadingView? = viewRef.get()

    /** Drops the ad rows (type 1793) put ahead of the pages. */
    fun clearAdsCache() {
        feedItems.removeAll { it.type == 1793 }
    }
}
