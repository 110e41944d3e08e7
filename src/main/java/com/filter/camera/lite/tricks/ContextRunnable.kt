/*
 * Zero-argument callback that, when invoked, passes its stored fragment and context to the
 * fragment's static showBuckets routine.
 */
package com.filter.camera.lite.tricks

import android.content.Context
import kotlin.jvm.internal.Lambda

class ContextRunnable(private val fragment: AlbumBucketFragment, private val context: Context) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AlbumBucketFragment.showBuckets(fragment, context)
    }
}
