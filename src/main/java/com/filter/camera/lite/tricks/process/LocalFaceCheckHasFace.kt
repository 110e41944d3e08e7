/*
 * Asks the registered result listener whether the bitmap holds a face; false when no listener is
 * registered.
 */
package com.filter.camera.lite.tricks.process

import android.graphics.Bitmap

import com.filter.camera.lite.tricks.FaceEffectManager

class LocalFaceCheckHasFace(
    private val bitmap: Bitmap,
) {

    fun hasFace() =
        FaceEffectManager.INSTANCE.getResultListener()?.hasFace(bitmap) == true

}
