package org.lorvaria.ssplib

import android.content.Context
import android.os.Build

/** Whether this app may install apk files from unknown sources. */
object AuthorityUtil {

    fun getUnKnownSourceApkStatus(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }
}
