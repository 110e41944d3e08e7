/*
 * Zero-argument callback that forwards onAdDismiss to its stored callback.
 */
package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

class DismissTask(private val callback: AlbumBucketFragment.AdCallback?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val editRendererBean = callback
        // When the callback is null, invoking does nothing.
        editRendererBean?.onAdDismiss()
    }
}
