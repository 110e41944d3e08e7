package app.wallpaper.helper

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class SetWallpaperResultCoroutine(
    private val helper: ShareTask,
    private val context: Context,
    private val path: String,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The save happens first; helper.result is read only after it returns, when the set call
        // is made.
        helper.saveWallpaper(context, path, bitmap)
        // Returns the set call's Boolean unchanged, so the caller sees that step's outcome.
        return helper.setWallpaper(
            context,
            path,
            helper.result
        )
    }
}
