/*
 * Logs one of two analytics events, then launches ShowWallpaperMenuCoroutine on the config's scope
 * with the path, title and bitmap.
 */
package app.wallpaper.feature.detail.apply.helper

import android.content.Context
import android.graphics.Bitmap
import app.photo.core.feature.analytics.EventTracker
import app.photo.core.feature.wallpaper.helper.AppConfig
import app.wallpaper.helper.ShowWallpaperMenuCoroutine
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so it can be passed as a no-argument callback; each call logs and
 * launches again.
 */
class WallpaperApplyTask4(
    val isBoth: Boolean?,
    val tag: String,
    val appConfig: AppConfig,
    val context: Context,
    val path: String,
    val title: String,
    val bitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        // Null and false both take the else branch.
        if(isBoth==true){
            EventTracker.logEvent("wallpaper_static_detail_page", action_type = "set_both", param_from_type = tag)
        } else {
            EventTracker.logEvent("cl_setbg", param_to_type = "both")
        }
        // With a null scope, only the event is logged.
        appConfig.scope?.let { scope ->
            scope.launch(
                block = ShowWallpaperMenuCoroutine(
                    appConfig,
                    context,
                    path,
                    title, bitmap
                )
            )
        }
    }
}
