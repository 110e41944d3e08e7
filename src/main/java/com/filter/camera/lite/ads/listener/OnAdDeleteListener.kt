package com.filter.camera.lite.ads.listener

/** Told when the user closes the feed ad at [position] of a list. */
interface OnAdDeleteListener {
    fun onDelete(position: Int)
}
