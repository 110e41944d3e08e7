package com.filter.camera.lite.tricks

/** The guide's bottom button and its retry. */
interface GuideCallback {
    fun onBottomAction()

    fun onRetry()
}
