package com.filter.camera.lite.tricks

import android.graphics.Bitmap

/** Result of the watermark step: flag says whether the watermark stays. */
interface WatermarkProcessResult {
    fun onImageReady(flag: Boolean, bitmap: Bitmap?)
}
