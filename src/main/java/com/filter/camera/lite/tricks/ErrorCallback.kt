/*
 * Two-argument error handler that stores the error code, shows the message and then logs the
 * request, all through static fragment helpers.
 */
package com.filter.camera.lite.tricks

import app.gender.flow.Request2
import kotlin.jvm.internal.Lambda

class ErrorCallback(private val fragment: AlbumBucketFragment, private val request: Request2) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        AlbumBucketFragment.setErrorCode(fragment, errCode)
        AlbumBucketFragment.showError(fragment, errMsg)
        AlbumBucketFragment.logRequest(fragment, request)
    }
}
