package app.camera.topsheet

import android.view.View

fun View.applyAlpha(value: Float) {
    alpha = value
}

fun View.setScale(value: Float) {
    scaleX = value
    scaleY = value
}
