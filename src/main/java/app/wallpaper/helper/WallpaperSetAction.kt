package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import ads.consent.bridge.EventTracker
import app.common.core.ui.dialog.ext.core.DialogUtils
import app.display.DeepLinkRouter.ImageLoader.LoadingDialog
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperSetAction(
    private val isLockScreen: Boolean?,
    private val path: String,
    private val config: AppConfig,
    private val context: Context,
    private val name: String,
    private val fileName: String,
    private val bitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        // A null isLockScreen takes the else branch, the same as false.
        if (isLockScreen == true) {
            EventTracker.logEvent(
                "wallpaper_static_detail_page",
                null,
                "set_lockscreen",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                path
            )
        } else {
            EventTracker.logEvent(
                "cl_setbg",
                null,
                null,
                "locksreen",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
        val scope = AppConfig.getScope(config)
        // With no scope nothing below runs: no dialog is shown and the wallpaper is not set,
        // though the event above is already logged.
        scope?.launch {
            var dialog = AppConfig.loadingDialog(config)
            if (dialog == null) {
                dialog = LoadingDialog(context)
                AppConfig.setLoadingDialog(config, dialog)
            }
            dialog.setMessage(R.string.aua)
            DialogUtils.show(dialog)
            // Prepare and apply the wallpaper off the main thread; the result tells whether it was set
            val result = withContext(Dispatchers.IO) {
                // Only the value of setWallpaper becomes the result; whatever prepareWallpaper
                // returns is discarded.
                AppConfig.prepareWallpaper(config, context, fileName, bitmap)
                AppConfig.setWallpaper(config, context, fileName, bitmap)
            }
            DialogUtils.dismiss(AppConfig.loadingDialog(config))
            // The dialog is cleared after dismissing, so the next run builds a new one rather than
            // reusing this one.
            AppConfig.setLoadingDialog(config, null)
            // When setting fails, the dialog is still dismissed, but no result is shown.
            if (result) {
                AppConfig.showResult(config, context, name)
            }
        }
    }
}
