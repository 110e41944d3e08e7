package app.ui.base

/** A page that shows a toast; long is the long duration. */
interface ToastView {
    fun showToast(text: String, long: Boolean)
}
