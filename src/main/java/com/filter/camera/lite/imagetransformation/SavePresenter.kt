package com.filter.camera.lite.imagetransformation

import android.graphics.Bitmap
import app.channel.AppInfo
import app.imaging.ImageSaver
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Saves a face editor result: the picture (a file path or the server's url) is saved to the
 * album, and a copy without watermark goes to the cache. The view hears of the start, then gets
 * both paths on the main thread to open the result page; a picture that can't be loaded gives
 * null paths.
 */
class SavePresenter {
    private var view: UpView? = null

    interface UpView {
        fun onStart()

        fun onError(path: String?, error: String?)
    }

    fun attach(view: UpView) {
        this.view = view
    }

    fun save(path: String) {
        view?.onStart()
        val context = AppInfo.getContext()
        Task.callInBackground {
            val bitmap: Bitmap? = try {
                Glide.with(context).asBitmap().load(path)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            } catch (e: Exception) {
                null
            }
            if (bitmap == null) {
                Pair<String?, String?>(null, null)
            } else {
                Pair<String?, String?>(ImageSaver.saveJpegAndScan(context, bitmap), ImageSaver.saveToJpg(context, bitmap))
            }
        }.continueWith({ task ->
            view?.onError(task.result.first, task.result.second)
            null
        }, Task.UI_THREAD_EXECUTOR)
    }
}
