/*
 * Caches the screen width and height in pixels. initDisplayMetrics reads them only while either is
 * still 0, so later calls keep the first values even after rotation.
 */
package org.lorvaria.ssplib.util

import android.content.Context

/** The screen size in pixels, read once by [initDisplayMetrics]. */
object UIUtils {

    @get:JvmName("getMWidth\$ssplib_1_6_6_glide4xRelease")
    internal var mWidth = 0
        private set

    @get:JvmName("getMHeight\$ssplib_1_6_6_glide4xRelease")
    internal var mHeight = 0
        private set

    fun initDisplayMetrics(context: Context) {
        if (mWidth == 0 || mHeight == 0) {
            val metrics = context.resources.displayMetrics
            mWidth = metrics.widthPixels
            mHeight = metrics.heightPixels
        }
    }
}
