package org.lorvaria.ssplib

import android.annotation.SuppressLint
import android.content.Context

/** Whether the SSP writes its debug logs. */
const val DEBUG = false

/**
 * The SSP's entry point: [init] keeps the application context that the SSP's loaders, trackers
 * and receivers use.
 */
class SspSdk {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext ?: context
        }

        /** The application context given to [init]. */
        @get:JvmName("getContext\$ssplib_1_6_6_glide4xRelease")
        internal val context: Context
            get() = appContext ?: throw IllegalStateException("SspSdk.init was not called")

        /** Authority of the file provider that shares downloaded apk files with the installer. */
        internal val fileProviderAuthority: String
            get() = context.packageName + ".ssp.fileprovider"
    }
}
