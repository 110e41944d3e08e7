package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

/** The queried result of request is shown on the page. */
class OnResult(private val presenter: EventTracker, private val request: Request2) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(url: String) {
        request.setSuccess(true)
        (presenter.getViewHost() as? DownloadListener2)?.onUrlReady(url)
    }
}
