package com.filter.camera.lite.tricks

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
}
