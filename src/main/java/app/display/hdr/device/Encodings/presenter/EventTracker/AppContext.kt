package app.display.hdr.device.Encodings.presenter.EventTracker

import app.display.hdr.device.feed.data.FeedConfig

/** A template feed's paging state: the page index to load next and the page size asked for. */
class AppContext {
    private var pageIndex = 0

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun getPageSize(): Int = FeedConfig.getPageSize()
}
