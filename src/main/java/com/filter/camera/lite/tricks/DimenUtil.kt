package com.filter.camera.lite.tricks

/** The animation the trick preview page plays while a result is saved (the face page's animation). */
class AdConfig(private val animRes: Int) {
    fun getValue(): Int = animRes
}

object DimenUtil {
    fun getConfig(): AdConfig? = AdConfig(RawAssets.face_recognition)
}
