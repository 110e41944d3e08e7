package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

/** The queried result of request is shown on the page. */
class OnResult(private val presenter: EventTracker, private val request: Request2) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(url: String) {
        request.setSuccess(true)
        // The tricks page keeps the url per template, so a later tap of the template shows it again.
        (presenter as? GeneralTricksPresenter)?.resultMap?.put(request.getKey(), url)
        (presenter.getViewHost() as? DownloadListener2)?.onUrlReady(url)
    }
}
