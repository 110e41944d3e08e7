package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

/** The result query of request failed: the page shows the message and its retry view. */
class OnError(private val presenter: EventTracker, private val request: Request2) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        request.setSuccess(false)
        val listener = presenter.getViewHost() as? DownloadListener2 ?: return
        listener.showMessage(errMsg)
        listener.onLoadFailed()
    }
}
