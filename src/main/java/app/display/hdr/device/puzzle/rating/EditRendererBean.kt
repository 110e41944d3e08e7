package app.display.hdr.device.puzzle.rating

import app.promotion.model.FeedBean

/** The template feed page as its loader drives it. */
interface EditRendererBean {
    fun hideProgress()

    /** The first page's items, or the list after a further page; paid tells the paid list. */
    fun showTemplates(items: List<FeedBean>, paid: Boolean)

    fun showEmpty()

    /** The first page failed with this message. */
    fun refreshCorners(message: String)

    /** A further free page ended: noMore once the last page is in, or its error. */
    fun persistColors(noMore: Boolean = false, error: String? = null)

    /** A further paid page ended: noMore once the last page is in, or its error. */
    fun disableAllPoints(noMore: Boolean = false, error: String? = null)
}
