package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

/** The function's answer to request is kept on it, then its result is queried. */
class SuccessCallback(private val presenter: GeneralTricksPresenter, private val request: Request2) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(result: String) {
        request.setOutImg(result)
        presenter.launchRequest(request)
    }
}
