/*
 * Zero-argument callback that tells the listener whether the fragment's item list is empty.
 */
package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

class EmptyCheckTask(private val listener: DownloadListener2, private val fragment: AlbumBucketFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The size is read at each invocation, not when the task is built.
        listener.setEmptyState(AlbumBucketFragment.getItems(fragment).size == 0)
    }
}
