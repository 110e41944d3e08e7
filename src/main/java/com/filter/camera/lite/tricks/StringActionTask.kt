/*
 * Zero-argument callback that delivers its fixed string to the listener's onResult when invoked.
 */
package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

class StringActionTask(private val listener: DownloadListener2, private val value: String) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onResult(value)
    }
}
