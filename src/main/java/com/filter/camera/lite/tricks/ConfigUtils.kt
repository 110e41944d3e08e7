package com.filter.camera.lite.tricks

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * What the face functions look up by their function type, and the app's side of the face tricks.
 */
object ConfigUtils {

    /** The server's task (select) id for the function type. */
    fun getTaskId(functionType: String): Int = FaceEffectManager.INSTANCE.getEffectId(functionType)

    /** The style name events give the function type. */
    fun resolve(functionType: String): String? = AgeStyleUtil.resolveStyle(functionType)

    /** The app's side of the face tricks: result page, saved unlock count, face check. */
    fun getHandler(): ResultListener? = FaceEffectManager.INSTANCE.getResultListener()

    /** The app's on-device face detector: its side of the face tricks, when it detects faces. */
    fun getDetector(): FaceDataDetector? = getHandler() as? FaceDataDetector

    /** The mask picture at [maskSource], or null when there is none. */
    fun mask(maskSource: String?): Bitmap? = maskSource?.let { BitmapFactory.decodeFile(it) }
}
