/*
 * Logs an analytics event and then, on the scope held by the config, shows a loading dialog, runs
 * the bitmap work on the IO dispatcher and shows a success toast when the result is true. Because
 * the class implements a no-argument function type, it can be passed anywhere a plain callback is
 * expected. The dialog is kept in config.attemptCount, so an existing one is reused, and the field
 * is cleared once the work ends.
 */
package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import ads.consent.bridge.EventTracker
import app.account.ui.widget.LoadingDialog
import app.bitmap.util.DialogUtils
import app.photo.core.feature.wallpaper.helper.AppConfig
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
        // Only true selects the lock screen event; both null and false fall to the else branch.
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
        val scope = config.scope
        // If the config has no scope, nothing after the event logging runs.
        scope?.launch {
            var dialog = config.attemptCount
            // Reuses the dialog left in config.attemptCount and creates and stores a new one only
            // when the field is null.
            if (dialog == null) {
                dialog = LoadingDialog(context)
                config.attemptCount = dialog
            }
            dialog.setMessage(R.string.aua)
            DialogUtils.show(dialog)
            // Prepare and apply the wallpaper off the main thread; the result tells whether it was set
            val result = try {
                withContext(Dispatchers.IO) {
                    // Only the value of setLockScreen becomes the result; what applyBitmap
                    // leaves is read by it.
                    config.applyBitmap(context, fileName, bitmap)
                    config.setLockScreen(context, fileName, bitmap)
                }
            } finally {
                DialogUtils.dismiss(config.attemptCount)
                config.attemptCount = null
            }
            if (result) {
                config.showSetSuccessToast(context, name)
            }
        }
    }
}
