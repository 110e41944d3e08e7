package app.display.hdr.device.Encodings.core

import android.content.Context
import app.display.hdr.device.share.ShareHelper
import java.io.File

/** The saved page's share of a picture through the ad share flow; cancelled when the page goes. */
class ShareTask {
    var cancelled = false

    fun cancel() {
        cancelled = true
    }

    /** Whether the picture at this path is saved. */
    fun isSavedPathSet(path: String): Boolean {
        return path.isNotEmpty() && File(path).exists()
    }

    fun shareAd(context: Context, path: String) {
        if (cancelled) return
        ShareHelper.share(context, null, null, null, listOf(path), true)
    }
}
