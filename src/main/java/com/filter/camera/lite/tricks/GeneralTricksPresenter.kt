package com.filter.camera.lite.tricks

import android.content.Context
import android.graphics.Bitmap
import com.filter.camera.camera.isSwitchEnabled
import app.gender.flow.Request2
import app.payment.config.RemoteConfig
import com.filter.camera.lite.process.ProcessTask
import com.filter.camera.common.pref.CommonSharedPrefs

class GeneralTricksPresenter :
    EventTracker(),
    WatermarkProcessResult,
    ProcessTask.Cleanable {

    /**
     * 是否需要收集用户信息隐私协议的弹窗
     */
    companion object {

        /**
         * Determines whether to show a privacy consent dialog.
         */

        fun shouldRequestConsent(): Boolean = consentRequired()
    }

    interface AdCallback {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdClick()

        fun onAdError()
    }

    var position: Int = 0

    var observer: AdEventObserver? = null

    var from: String = ""

    val faces = ArrayList<Face>()

    val labelCache = HashMap<String, String>()

    var switchOn = isSwitchEnabled()

    fun showAdIfNeeded() {
        // The ad path runs only when the processor is available and there are more faces than its
        // limit.
        if (imageProcess?.isAvailable() == true &&
            faces.size > (imageProcess?.getLimit() ?: 1)
        ) {
            val host = getViewHost() as? DownloadListener2
            host?.addListener(ShowAdCallback(host, this))
            // Returning here skips showDefault, so only one of the two outcomes runs.
            return
        }
        showDefault()
    }

    fun needsPrivacyConsent(context: Context?): Boolean {
        // 配置开关，false 直接忽略授权弹框
        if (!RemoteConfig.isConsentEnabled()) return false
        // Consent is needed until the stored privacy flag is true, so a missing flag counts as not
        // yet granted.
        return !CommonSharedPrefs.loadBoolean(
            "sp_play_game_name", context, "key_user_privacy", false
        )
    }

    override fun clear() {
        imageProcess?.release()
        observer?.let { removeObserver(it) }
    }

    fun imageOperation(params: Request2) {
        // Without a view host or context the request is ignored.
        val context = getViewHost()?.getContext() ?: return
        if (imageProcess?.isReady() == true) {
            launchInBackground {
                imageProcess?.processImage(
                    context,
                    params,
                    SuccessCallback(this@GeneralTricksPresenter, params),
                    FailureCallback(this@GeneralTricksPresenter)
                )
            }
        } else {
            // If the processor is missing or not ready, the request goes to the fallback instead
            // of being dropped.
            fallbackRequest(params)
        }
    }

    override fun onImageReady(flag: Boolean, bitmap: Bitmap?) {
        val context = getViewHost()?.getContext()
        // Without an observer there is no key, so nothing is applied.
        val key = observer?.getKey() ?: return
        // Key "0" works on the bitmap itself; other keys use their cached value
        if (key == "0") {
            ImageProcessor.applyWatermark(bitmap, flag) { applyLabels(flag, it) }
        } else {
            // A key with no cached value does nothing, so no watermark is applied.
            labelCache[key]?.let {
                ImageProcessor.startWatermarkAsync(context, it, flag) { list -> applyLabels(flag, list) }
            }
        }
    }

    override fun bindProcess() {
        imageProcess?.attach(observer, from)
    }

}
