package com.filter.camera.lite.ad

import android.graphics.Bitmap

/** The ad side of a face page. */
class AdHelper {
    interface Disposable {
        fun loadFace(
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
        )

        fun showBitmap(bitmap: Bitmap?)
    }
}
