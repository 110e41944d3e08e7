package com.filter.camera.lite.tricks

import app.gender.flow.AbsGeneralImageProcess
import app.gender.flow.AgeLabel
import app.gender.flow.Request2
import app.mvp.impl.BasePresenter
import app.payment.config.RemoteConfig
import app.ui.loading.ViewHost
import com.filter.camera.common.pref.CommonSharedPrefs
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the tricks presenters: the page's image function, its view host and the coroutines that
 * run the function's requests.
 */
abstract class EventTracker : BasePresenter() {

    /** The image function of the page, made from its function type. */
    var imageProcess: AbsGeneralImageProcess? = null

    /** The same function, asked about the faces it holds. */
    val faceProcess: AbsGeneralImageProcess?
        get() = imageProcess

    fun getViewHost(): ViewHost? = getView()

    fun viewHost(): ViewHost? = getView()

    fun getPresenter(): ViewHost? = getView()

    fun launchTask(block: suspend CoroutineScope.() -> Unit) = runOnUI(block)

    // The function moves its own work to the IO dispatcher; its callbacks stay on the main thread.
    fun launchInBackground(block: suspend CoroutineScope.() -> Unit) = runOnUI(block)

    /** Drops a template from the function's ad events. */
    fun removeObserver(observer: AgeLabel) {
        imageProcess?.adEvents?.remove(observer)
    }

    /** The result is shown without an ad first. */
    fun showDefault() {
        (getViewHost() as? DownloadListener2)?.refresh()
    }

    /** A request the function is not ready for goes straight to the result query. */
    fun fallbackRequest(request: Request2) {
        launchRequest(request)
    }

    /** Hands the saved paths (plain and watermarked) to the page. */
    fun applyLabels(flag: Boolean, paths: List<String>) {
        (getViewHost() as? DownloadListener2)?.onSaveResult(flag, paths)
    }

    /** Shows the picked bitmap on the page and starts the function on it. */
    fun applyBitmap(bitmap: android.graphics.Bitmap) {
        (getViewHost() as? DownloadListener2)?.onBlurReady(bitmap)
    }

    /** Queries the result of request and shows it, or the error path, on the page. */
    fun launchRequest(request: Request2) {
        val context = getViewHost()?.getContext() ?: return
        launchTask {
            imageProcess?.loadFace(context, request, OnResult(this@EventTracker, request), OnError(this@EventTracker, request))
        }
    }

    /** Shows the unlock ad. No ad network is in the build, so no ad comes: the caller's no-ad path (timeout) runs. */
    fun showAd(callback: GeneralTricksPresenter.AdCallback) {
        callback.onTimeout()
    }

    // Moved here from GeneralTricksPresenter: the tricks fragment asks it too.
    fun needsPrivacyConsent(context: Context?): Boolean {
        // 配置开关，false 直接忽略授权弹框
        if (!RemoteConfig.isConsentEnabled()) return false
        // Consent is needed until the stored privacy flag is true, so a missing flag counts as not
        // yet granted.
        return !CommonSharedPrefs.loadBoolean(
            "sp_play_game_name", context, "key_user_privacy", false
        )
    }

    /** Whether the gender switch of the function is offered. */
    fun isGenderFlowEnabled(): Boolean = imageProcess?.pickerState?.choicesByKey?.isNotEmpty() == true
}
