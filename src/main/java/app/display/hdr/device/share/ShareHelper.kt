package app.display.hdr.device.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.display.hdr.device.share.bean.AppInfo
import java.io.File

/** Shares pictures: to the target's package and activity when given, else through the system chooser. */
object ShareHelper {
    @JvmStatic
    fun share(context: Context, target: AppInfo?, text: String?, title: String?, paths: List<String>, viaAd: Boolean) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
        paths.firstOrNull { it.isNotEmpty() }?.let { intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(it))) }
        if (!text.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
        val label = target?.label
        val activity = target?.activityName
        val start = if (label != null && activity != null) intent.setClassName(label, activity)
        else Intent.createChooser(intent, title)
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(start)
    }
}
