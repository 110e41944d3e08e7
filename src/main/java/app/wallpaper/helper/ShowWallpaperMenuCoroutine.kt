package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import app.ads.dismissDialog
import app.ads.showDialog
import app.ui.base.widget.internal.adapter.model.LoadingDialog
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowWallpaperMenuCoroutine(
    private val helper: ShareTask,
    private val context: Context,
    private val path: String,
    private val name: String,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reuse the helper's loading dialog, creating it on first use.
        var dialog = helper.dialog
        if (dialog == null) {
            dialog = LoadingDialog(context)
            helper.dialog = dialog
        }
        dialog.setMessage(R.string.aua)
        dialog.showDialog()
        // The save and apply run on Dispatchers.IO while the loading dialog stays shown.
        val result = withContext(Dispatchers.IO) {
            ApplyWallpaperCoroutine(
                helper,
                context,
                name,
                bitmap
            ).invoke(this)
        }
        helper.dialog.dismissDialog()
        // Clearing the reference makes the next invocation create a new dialog.
        helper.dialog = null
        // The result is shown only when apply returned true.
        if (result) {
            helper.showResult(
                context,
                path
            )
        }
    }
}
