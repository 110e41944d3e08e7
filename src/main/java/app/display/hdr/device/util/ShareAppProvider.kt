package app.display.hdr.device.util

import android.content.Intent
import app.channel.AppInfo as App
import app.display.hdr.device.share.bean.AppInfo

/** The apps that take a shared picture, as the package manager lists them. */
class ShareAppProvider {
    val list: MutableList<AppInfo>?
        get() {
            val context = App.getContext() ?: return null
            val pm = context.packageManager
            val intent = Intent(Intent.ACTION_SEND).setType("image/*")
            return pm.queryIntentActivities(intent, 0).mapTo(ArrayList()) { info ->
                AppInfo().apply {
                    label = info.activityInfo.packageName
                    activityName = info.activityInfo.name
                    appName = info.loadLabel(pm).toString()
                }
            }
        }

    companion object {
        private val INSTANCE = ShareAppProvider()

        @JvmStatic
        fun get(): ShareAppProvider = INSTANCE
    }
}
