package com.filter.camera.lite.tricks

/** The tricks page asks whether its result may show, and tells when it shows. */
interface Listener {
    fun isReady(): Boolean

    fun setShowing(showing: Boolean)
}
