package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

/** The function failed: the page shows the message and its retry view. */
class FailureCallback(private val presenter: EventTracker) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        val listener = presenter.getViewHost() as? DownloadListener2 ?: return
        listener.showMessage(errMsg)
        listener.onLoadFailed()
    }
}
