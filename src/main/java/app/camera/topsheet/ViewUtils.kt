package app.camera.topsheet

import android.view.View

fun View.applyAlpha(value: Float) {
    alpha = value
}
