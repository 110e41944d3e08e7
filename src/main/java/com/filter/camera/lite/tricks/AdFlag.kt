package com.filter.camera.lite.tricks

/** Binds the current image process to the chosen template. */
interface AdFlag {
    fun bindProcess()
}
