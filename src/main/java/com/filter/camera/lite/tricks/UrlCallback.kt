/*
 * One-argument callback that hands each URL it receives to the fragment's static openUrl, together
 * with the stored fragment and request.
 */
package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

class UrlCallback(private val fragment: AlbumBucketFragment, private val request: Request2) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(url: String) {
        AlbumBucketFragment.openUrl(fragment, request, url)
    }
}
