/*
 * Zero-argument callback that enables picking only when the fragment reports the stored position
 * as unselected.
 */
package com.filter.camera.lite.tricks

import kotlin.jvm.internal.Lambda

class NegatedStateTask(private val listener: DownloadListener2, private val fragment: AlbumBucketFragment, private val position: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Selection is checked at each invocation.
        listener.setPickEnabled(!AlbumBucketFragment.isSelected(fragment, position))
    }
}
