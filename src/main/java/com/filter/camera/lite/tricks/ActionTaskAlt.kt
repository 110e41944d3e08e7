/*
 * Zero-argument callback that tells its stored listener to close when invoked.
 */
package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

class ActionTaskAlt(private val listener: DownloadListener2) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.close()
    }
}
