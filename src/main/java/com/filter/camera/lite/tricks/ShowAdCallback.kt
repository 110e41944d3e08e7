package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

/** Shows the unlock ad once the page is ready; when the ad is dismissed the page refreshes. */
class ShowAdCallback(private val listener: DownloadListener2, private val presenter: GeneralTricksPresenter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.showAd(object : GeneralTricksPresenter.AdCallback {
            override fun onAdDismiss() {
                listener.refresh()
            }
        })
    }
}
