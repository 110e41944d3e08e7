/*
 * Shows a loading dialog, runs ApplyWallpaperCoroutine on the IO dispatcher, then dismisses the
 * dialog and shows a success toast with the path if applying returned true. The dialog is shared
 * through helper.attemptCount, which is set before the work and cleared afterwards.
 */
package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import app.account.ui.widget.LoadingDialog
import app.bitmap.util.DialogUtils
import app.photo.core.feature.wallpaper.helper.AppConfig
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowWallpaperMenuCoroutine(
    private val helper: AppConfig,
    private val context: Context,
    private val path: String,
    private val name: String,
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Reuse the helper's loading dialog, creating it on first use.
        var dialog = helper.attemptCount
        if (dialog == null) {
            dialog = LoadingDialog(context)
            helper.attemptCount = dialog
        }
        dialog.setMessage(R.string.aua)
        DialogUtils.show(dialog)
        // The finally block dismisses and clears the dialog even when applying throws or is
        // cancelled; the exception then propagates and no toast is shown.
        val result = try {
            withContext(Dispatchers.IO) {
                ApplyWallpaperCoroutine(
                    helper,
                    context,
                    name,
                    bitmap
                ).invoke(this)
            }
        } finally {
            DialogUtils.dismiss(helper.attemptCount)
            helper.attemptCount = null
        }
        // When applying returns false, nothing is shown.
        if (result) {
            helper.showSetSuccessToast(
                context,
                path
            )
        }
    }
}
