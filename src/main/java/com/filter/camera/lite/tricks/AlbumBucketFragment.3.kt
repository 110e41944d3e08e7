package com.filter.camera.lite.tricks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import java.util.ArrayList
import java.util.HashMap

import app.gender.flow.GenderPickerState
import com.filter.camera.lite.common.TricksEvents
import app.gender.flow.Request2

class AlbumBucketFragment : EventTracker(), Cleanable, TricksEvents.Listener {
    companion object {
        fun isAdReady(): Boolean = adLoaded()
    }

    val pendingKeys = HashMap<String, String>()
    var attemptCount = 0
    val faces = ArrayList<Face>()
    var observer: AdEventObserver? = null

    override fun getCache() {
        (getHost() as? DownloadListener2)?.dismiss()
    }

    fun onStartFaceValueProcess(bitmap: Bitmap?) {
        bitmap ?: return
        val host = getHost()
        val context: Context = host?.getContext() ?: return
        launchTask {
            (getHost() as? DownloadListener2)?.showProgress()
            // A null result (no processor) counts as a failed check just like false, so only an
            // explicit true skips the retry/skip dialog.
            val localCheck: Boolean? = processor?.localFaceCheck(bitmap)
            if (localCheck != true) {
                GenderPickerState.show(
                    {},
                    { retryFaceCheck(context) },
                    {},
                    { skipFaceCheck(context) },
                )
                return@launchTask
            }
            // A null value cancels, the same as false.
            if (processor?.getValue() == true) {
                saveFaces(context, bitmap)
            } else {
                cancelFaces()
            }
        }
    }

    fun dispatch(request: Request2) {
        // Order matters: disabled requests are applied even while busy, and a busy check resets
        // state before any cached request is applied.
        when {
            !request.isEnabled() -> applyRequest(request)
            isBusy(attemptCount) -> resetState()
            request.fromCache() -> applyRequest(request)
            else -> {
                request.setCartoon(true)
                retryRequest(request)
            }
        }
    }

    fun submitKeys() {
        // Nothing is submitted without an observer and a current key.
        val currentKey = observer?.currentKey() ?: return
        val request = Request2().apply {
            checkVersion(true)
            setKey(currentKey)
            setFaces(this@AlbumBucketFragment.faces)
            setObserver(this@AlbumBucketFragment.observer)
        }
        submitRequest(request)
    }

    fun addKey(request: Request2, value: String) {
        attemptCount = 0
        // A repeated key overwrites its earlier value.
        pendingKeys[request.key()] = value
        val listener = getHost() as? DownloadListener2
        if (listener != null) {
            listener.addPendingKey { listener.showKeyword(value) }
        }
        clearPending()
    }

    fun deliverResult(allowed: Boolean, list: List<String>) {
        val activity = getHost()?.getContext() as? Activity
        when {
            // If the activity is gone, the result is dropped and only a close event is tracked.
            activity == null || activity.isDestroyed || activity.isFinishing -> processor?.trackEvent("page_close")
            else -> (getHost() as? DownloadListener2)?.onResult(allowed, list)
        }
    }

    fun bindCallback(callback: AdCallback) {
        // Lambdas are positional, and this order differs from the interface's declaration order.
        GenderPickerState.show(
            { callback.onAdDismiss() },
            { callback.onAdReady() },
            { callback.onAdError() },
            { callback.onAdShow() },
        )
    }

    interface AdCallback {
        fun onAdDismiss()
        fun onAdShow()
        fun onAdError()
        fun onAdReady()
    }
}
