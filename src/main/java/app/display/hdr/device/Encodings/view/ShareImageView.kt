package app.display.hdr.device.Encodings.view

import androidx.recyclerview.widget.RecyclerView
import app.promotion.model.FeedBean

/** The saved page as its presenter drives it: the picture, the list under it and the dialogs. */
interface ShareImageView {
    val recycler: RecyclerView?
    fun onSaved(success: Boolean)
    fun setList(list: List<FeedBean>, append: Boolean)
    fun getImagePath(): String?
    fun insertItem(item: FeedBean, position: Int, mode: Int)
    fun showError(message: String, cancelable: Boolean)
    fun showFreeDialog()
}
