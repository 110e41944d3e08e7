package com.filter.camera.lite.tricks

import android.content.Context
import android.graphics.Bitmap
import com.filter.camera.lite.tricks.process.LocalFaceCheckHasFace
import valrirel.GrowOldPageActivity

/**
 * Face checks of a picture: on the device, and by the face server (the faces it finds).
 */
object FaceDetector {

    fun hasFace(bitmap: Bitmap): Boolean = LocalFaceCheckHasFace(bitmap).hasFace()

    /** The picture goes to the face server as a cached file; no file, no faces. */
    fun detectFaces(context: Context, bitmap: Bitmap, functionType: String): List<Face> {
        val path = ConfigUtils.getHandler()?.saveBitmapToCache(context, bitmap, false) ?: return emptyList()
        return FaceChangeApi.INSTANCE.appearanceScore(
            path, null, true,
            GrowOldPageActivity.guideHelper.getDisplayIndex(functionType)
        ).items
    }
}
