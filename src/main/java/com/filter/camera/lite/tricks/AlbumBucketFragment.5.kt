package com.filter.camera.lite.tricks

import android.graphics.Bitmap
import java.util.HashMap
import com.filter.camera.lite.report.Sticker
import app.gender.flow.FunctionFactory
import app.camera.order.ListenerRegistry

class AlbumBucketFragment() : BasePresenter(), AdCallback, ListenerRegistry.Cleanable {

    interface EventListener {
        fun onReady()

        fun onLoadFailed()

        fun onAdDismiss()

        fun onAdDismissed()

    }

    @JvmField
    var apppPrivacyTip: String = ""


    @JvmField
    var faceFusionResultLive: String = ""

    @JvmField
    var adChecker: AdEventObserver? = null


    // Stored tip after repeated attempts; the no-face tip after a reset.
    fun noFaceTip(): String? = when {
        attemptCount > 1 && apppPrivacyTip.isNotEmpty() -> apppPrivacyTip
        attemptCount < 0 -> currentTracker()?.context?.getString(ClearCacheDialog.no_face_tip)
        else -> null
    }


    override fun isReady(): Boolean {
        // An invalid config only shows the dialog; the checks below still run.
        if (!AdError3.config.isValid()) {
            Sticker.showDialog("新人变年轻预览页", null, "返回")
        }
        // Any nonzero count reports ready, including the -1 from resetAndLoad; a count of 1 shows
        // no tip.
        if (attemptCount != 0) {
            noFaceTip()?.let { (currentTracker() as? DownloadListener2)?.showTip(it) }
            return true
        }
        return false
    }

    override fun setShowing(showing: Boolean) {
        pendingParams?.updateShowing(showing)
    }

    @JvmField
    var attemptCount: Int = 0

    fun resetAndLoad() {
        // Negative so that noFaceTip returns the no-face string and isReady returns true.
        attemptCount = -1
        (currentTracker() as? DownloadListener2)?.let { it.enqueue(ActionTask(it)) }
    }


    override fun loadFace(
        functionType: String,
        explainFuncs: Boolean,
        from: String,
        tip: String?,
        urlDownLoad: Boolean,
        isInternalSound: Boolean,
        maxProgress: Int,
        age: String,
        increase: String,
        isSoundEffectLock: Boolean,
    ) {
        // Set before the builder runs because setFrom below reads this field.
        this.faceFusionResultLive = from
        pendingParams = FunctionFactory.create(functionType).apply {
            this.setTip(tip ?: "")
            this.setMuted(urlDownLoad)
            this.setLocked(isInternalSound)
            this.setIndex(maxProgress)
            this.setAge(age)
            this.setShowing(explainFuncs)
            this.setFrom(faceFusionResultLive)
            this.setIncrease(increase)
            this.setFlag(isSoundEffectLock)
            // Runs last so it sees every value set above.
            this.prepare()
        }
    }

    override fun showBitmap(bitmap: Bitmap?) {
        val context = currentTracker()?.context ?: return
        // When consent is needed the bitmap is not handled; the listener gets onFaceReady instead.
        if (needsPrivacyConsent(context)) {
            (currentTracker() as? DownloadListener2)?.onFaceReady()
            return
        }
        handleBitmap(bitmap)
    }


    @JvmField
    var choices: HashMap<String, String> = hashMapOf()
    override fun onBottomAction() {
        // With no adChecker the key is null; HashMap accepts a null key.
        pendingParams?.reportEvent(
            adChecker,
            faceFusionResultLive,
            choices[adChecker?.key()]
        )
    }

}
