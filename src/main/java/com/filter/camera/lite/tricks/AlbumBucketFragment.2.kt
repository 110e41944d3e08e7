package com.filter.camera.lite.tricks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import app.camera.order.ListenerRegistry
import java.util.HashMap

internal class AlbumBucketFragment : EventTracker(), ListenerRegistry.Listener2,
    PermissionResultCallback {

    @JvmField
    var keyValues: HashMap<String, String> = HashMap()
    @JvmField
    var adEventObserver: AdEventObserver? = null
    @JvmField
    var faceFusionResultLive: String = ""

    companion object {
        fun isRunning(): Boolean = running
    }

    /**
     * 广告事件回调
     */
    interface AdCallback {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdClick()

        fun onAdError()
    }

    suspend fun runFaceCheck(context: Context, sourceBitmap: Bitmap) {
        // Does nothing, and reports neither success nor error, when maskParams is null. On success
        // the list is replaced, not appended to, and listeners are told only after it holds the
        // whole result.
        maskParams?.applyMask(context, sourceBitmap, {
            albumList.clear()
            albumList.addAll(it)
            notifyChanged()
        }, errCode = { errCode, message ->
            setErrorCode(errCode)
            errorText = message
            (host as? DownloadListener2)?.let { listener ->
                listener.post(NegatedStateTask(listener = listener,
                    transient = this,
                    text = errCode))
            }
        })
    }

    override fun onCleared() {
        maskParams?.resetMask(adEventObserver, faceFusionResultLive)
    }

    override fun onPermissionChild(callback: Boolean, permissions: MutableList<String>?) {
        maskParams?.let {
            it.launchEditor((host?.context as? Activity), (callback), (permissions), keyValues[adEventObserver?.key], adEventObserver)
        }

    }

    fun refreshState() {
        (host as? DownloadListener2)?.run {
            post {
                // keyMap is read when the posted task runs, not when refreshState is called.
                // Nothing is posted unless host is a DownloadListener2.
                if (keyMap.size > 0) showList() else showEmptyView()
            }
        }
    }
}
