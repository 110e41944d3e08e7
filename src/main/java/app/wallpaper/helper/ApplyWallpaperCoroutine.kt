package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import app.photo.core.feature.wallpaper.helper.AppConfig
import kotlinx.coroutines.CoroutineScope

internal class ApplyWallpaperCoroutine(
    private val helper: AppConfig,
    private val context: Context,
    private val path: String,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The bitmap is prepared first; helper.wallpaperBitmap is read only after it returns, when the apply call
        // is made.
        helper.applyBitmap(context, path, bitmap)
        return helper.setBothScreens(
            context,
            path,
            helper.wallpaperBitmap
        )
    }
}
