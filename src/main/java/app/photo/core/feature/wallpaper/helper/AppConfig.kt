/*
 * Sets an image as the device wallpaper for the home screen, the lock screen or both, with the
 * target picked through a settings dialog. setWallpaper wires the dialog's callbacks, and each
 * path launches a coroutine on the shared scope that shows a loading dialog, runs applyBitmap and
 * then a set method on the IO dispatcher, dismisses the dialog and toasts on success. applyBitmap
 * leaves its result in the shared wallpaperBitmap and cropRect fields, which the set methods read,
 * so it must run before them. The screen size is measured once and cached, and cancelWork ends all
 * pending work for good.
 */
package app.photo.core.feature.wallpaper.helper

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.bitmap.util.DialogUtils as AppContext
import app.ui.util.ViewUtils
import app.photo.core.feature.analytics.EventTracker
import app.photo.editor.feature.wallpaper.dialog.Unit as WallpaperSettingDialog
import app.ui.base.DimenUtils
import app.photo.core.utils.DeviceUtils
import app.ui.util.ToastUtils
import app.account.ui.widget.LoadingDialog
import com.bumptech.glide.Glide
import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.CameraApp
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppConfig {

    /**
     * Real display size, measured on first need by loadBitmap, centerCrop or createDesiredBitmap
     * and then reused.
     */
    private var screenSize: Point? = null
    /**
     * Path whose loaded bitmap sits in wallpaperBitmap; loadBitmap skips reloading when asked for
     * the same path.
     */
    private var currentPath: String? = null
    /**
     * Bitmap the set methods hand to WallpaperManager; when it is null setHomeScreen returns
     * false.
     */
    internal var wallpaperBitmap: Bitmap? = null
    /**
     * Visible-area hint passed to WallpaperManager; null means the whole bitmap. Only loadBitmap
     * sets it, and the cropping and sizing methods reset it.
     */
    private var cropRect: Rect? = null

    /**
     * Loading dialog currently shown; a run reuses it if present, and it is nulled after dismissal
     * so the next run builds a new one.
     */
    internal var attemptCount: LoadingDialog? = null

    /**
     * Created on the first call and reused, so later calls set their callbacks on the same
     * instance.
     */
    private var dialog: WallpaperSettingDialog? = null
    /**
     * MainScope, so coroutine bodies start on the main thread; after cancelWork it is null and
     * every launch is skipped through the safe call.
     */
    internal var scope: CoroutineScope? = MainScope()

    fun setWallpaper(
        context: Context,
        path: String,
        bitmap: Bitmap?,
        from: String? = null,
        showLoading: Boolean? = false,
        extra: String? = null
    ) {
        // Gives up silently only when neither a file nor a bitmap is available; a missing file
        // with a bitmap still goes ahead.
        if (!File(path).exists() && bitmap == null) {
            return
        }
        // The dialog needs supportFragmentManager, which only a FragmentActivity offers.
        if (context !is FragmentActivity) {
            return
        }
        val dialog = dialog ?: WallpaperSettingDialog().also { this.dialog = it }
        dialog.setLockScreenCallback {
            scope?.launch {
                val loadingDialog = attemptCount ?: LoadingDialog(context).also {
                    attemptCount = it
                }
                loadingDialog.setMessage(R.string.aua)
                AppContext.show(loadingDialog)
                // isSuccess is the last value of the IO block, the Boolean from setLockScreen;
                // applyBitmap reports only through fields.
                val isSuccess = try {
                    withContext(Dispatchers.IO) {
                        applyBitmap(context, path, bitmap)
                        setLockScreen(context, path, bitmap)
                    }
                } finally {
                    // Runs in finally so the loading dialog closes even when the work throws or
                    // the scope is cancelled.
                    AppContext.dismiss(attemptCount)
                    attemptCount = null
                }
                if (isSuccess) {
                    showSetSuccessToast(context, extra)
                }
            }
        }
        dialog.setWallpaperCallback {
            runSetWallpaper(context, path, bitmap, extra)
            // showLoading only decides whether the detail-page event is logged; by default it is
            // not.
            if (showLoading == true) {
                EventTracker.logEvent(
                    scene_key = "wallpaper_static_detail_page",
                    action_type = "set_desk_top",
                    param_from_type = from
                )
            }
        }
        // This callback takes the both-screens path through setBothScreens.
        dialog.setAttemptCount {
            scope?.launch {
                val loadingDialog = attemptCount ?: LoadingDialog(context).also {
                    attemptCount = it
                }
                loadingDialog.setMessage(R.string.aua)
                AppContext.show(loadingDialog)
                val isSuccess = try {
                    withContext(Dispatchers.IO) {
                        applyBitmap(context, path, bitmap)
                        setBothScreens(context, path, bitmap)
                    }
                } finally {
                    AppContext.dismiss(attemptCount)
                    attemptCount = null
                }
                if (isSuccess) {
                    showSetSuccessToast(context, extra)
                }
            }
        }
        dialog.show(context.supportFragmentManager, "wallpaperSetting")
    }

    fun setWallpaperFromPath(context: Context, path: String) {
        setWallpaper(context = context, path = path, bitmap = null)
    }

    fun runSetWallpaper(
        context: Context,
        path: String,
        bitmap: Bitmap?,
        extra: String?
    ) {
        // Logged before the work starts, so it is recorded even when setting the wallpaper fails.
        EventTracker.logEvent(
            scene_key = "cl_setbg",
            param_to_type = "desktop"
        )
        // Local copy so the null check and the launch use the same scope reference.
        val scope = scope
        scope?.launch {
            val loadingDialog = attemptCount ?: LoadingDialog(context).also {
                attemptCount = it
            }
            loadingDialog.setMessage(R.string.aua)
            AppContext.show(loadingDialog)
            val isSuccess = try {
                withContext(Dispatchers.IO) {
                    applyBitmap(context, path, bitmap)
                    setHomeScreen(context, path, bitmap)
                }
            } finally {
                AppContext.dismiss(attemptCount)
                attemptCount = null
            }
            if (isSuccess) {
                showSetSuccessToast(context, extra)
            }
        }
    }

    /**
     * With lock cropping enabled and an original bitmap given, wallpaperBitmap is replaced by a
     * screen-sized centre crop of a copy, so centerCrop's recycle never touches the caller's
     * bitmap. Because the field is overwritten, a later setHomeScreen uses that crop too.
     */
    @Suppress("DEPRECATION")
    fun setLockScreen(context: Context, path: String, originBitmap: Bitmap?): Boolean {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            if (ViewUtils.isLockCropEnabled() && originBitmap != null) {
                val centerCrop = centerCrop(context,
                    originBitmap.copy(originBitmap.config ?: Bitmap.Config.ARGB_8888, false))
                wallpaperBitmap = centerCrop
            }
            wallpaperBitmap ?: return false
            // FLAG_LOCK needs API 24; below it the lock screen is not set and false is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(
                    wallpaperBitmap, cropRect, true,
                    WallpaperManager.FLAG_LOCK
                )
            } else {
                return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun loadBitmap(context: Context, path: String) {
        // Blocking method: target.get waits for Glide, so it must run off the main thread, as
        // applyBitmap is.
        var screenSize = this.screenSize
        if (screenSize == null) {
            screenSize = getScreenSize(context)
            this.screenSize = screenSize
        }
        // Cache hit: same path and a live bitmap means the earlier load and cropRect are kept.
        if (path == this.currentPath && this.wallpaperBitmap != null && !this.wallpaperBitmap!!.isRecycled) {
            return
        }
        // Cleared first so any early return or exception leaves no stale bitmap behind.
        this.wallpaperBitmap = null
        val imgSize = DimenUtils.getImageSize(context, path) ?: return
        // Scale that makes the image cover the screen in both directions; e.g. screen 1080x2400
        // and image 2160x3840 give max(0.5, 0.625) = 0.625, i.e. 1350x2400.
        val scale = kotlin.math.max(
            screenSize.x / imgSize.width.toFloat(),
            screenSize.y / imgSize.height.toFloat()
        )
        // Int.MIN_VALUE is Glide's original-size request, so the scale above is applied to the
        // full decoded image.
        val target = Glide.with(context).asBitmap().load(path)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
        var wallpaperBitmap = target.get()
        if (scale != 1.0f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val scaleBitmap = Bitmap.createBitmap(wallpaperBitmap,
                0,
                0,
                wallpaperBitmap.width,
                wallpaperBitmap.height,
                matrix,
                true)
            // The Glide bitmap is released only once a scaled copy exists; at scale 1 it is kept
            // as the wallpaper.
            Glide.with(context).clear(target)
            wallpaperBitmap = scaleBitmap
        }
        // Screen-sized area centered in the scaled bitmap
        val left = (wallpaperBitmap.width - screenSize.x) / 2
        val top = (wallpaperBitmap.height - screenSize.y) / 2
        // For the 1350x2400 example, left = 135 and top = 0, giving Rect(135, 0, 1215, 2400),
        // exactly 1080 wide; an odd difference makes it one pixel wider.
        cropRect = Rect(left,
            top,
            wallpaperBitmap.width - left,
            wallpaperBitmap.height - top)
        this.wallpaperBitmap = wallpaperBitmap
        this.currentPath = path
    }

    /**
     * Exceptions are swallowed here; wallpaperBitmap and cropRect are then cleared so the set
     * methods report failure.
     */
    fun applyBitmap(context: Context, path: String, bitmap: Bitmap?) {
        try {
            // With a caller bitmap, cropRect is cleared and the bitmap goes straight to
            // createDesiredBitmap; the file is not read.
            wallpaperBitmap = bitmap ?.let {
                cropRect = null
                createDesiredBitmap(context, bitmap)
            }?:run {
                // loadBitmap fills wallpaperBitmap, which is then passed on; when desired sizing
                // is on, createDesiredBitmap clears loadBitmap's cropRect.
                loadBitmap(context, path)
                createDesiredBitmap(context, wallpaperBitmap)
            }
        } catch (e: Exception) {
            wallpaperBitmap = null
            cropRect = null
        }
    }

    fun setHomeScreen(context: Context, path: String, originBitmap: Bitmap?): Boolean {
        try {
            wallpaperBitmap ?: return false
            val wallpaperManager = WallpaperManager.getInstance(context)
            // From API 24 the crop hint and FLAG_SYSTEM are used; older devices get the whole
            // bitmap with no hint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(
                    wallpaperBitmap, cropRect, true,
                    WallpaperManager.FLAG_SYSTEM
                )
            } else {
                wallpaperManager.setBitmap(wallpaperBitmap)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun isLargeEnough(path: String): Boolean {
        val imageSize = DimenUtils.getImageSize(CameraApp.getInstance(), path)
            ?: return false
        // Portrait thresholds only: a 1280x720 landscape image fails, while 720x1280 passes.
        return imageSize.width >= 720 && imageSize.height >= 1280
    }

    fun centerCrop(context: Context, bitmap: Bitmap?): Bitmap? {
        // The result is already screen-sized, so any old crop hint no longer applies.
        cropRect = null
        bitmap ?: return bitmap
        var screenSize = this.screenSize
        if (screenSize == null) {
            screenSize = getScreenSize(context)
            this.screenSize = screenSize
        }
        var resultBitmap = bitmap
        // E.g. screen 1080x2400 and bitmap 1000x1000 give scale 2.4, so 2400x2400 drawn at x = 540
        // - 1200 = -660, y = 0, showing the centre 1080 columns.
        val scale = kotlin.math.max(screenSize.x / bitmap.width.toFloat(),
            screenSize.y / bitmap.height.toFloat())
        if (scale != 1.0f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true)
            // The input is recycled once scaled, so callers must not use it afterwards.
            bitmap.recycle()
            resultBitmap = scaleBitmap
        }
        val centerCrop =
            Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(centerCrop)
        canvas.drawBitmap(resultBitmap,
            (screenSize.x / 2f) - (resultBitmap.width / 2f),
            (screenSize.y / 2f) - (resultBitmap.height / 2f),
            null)
        return centerCrop
    }

    /**
     * The scope is not recreated, so this object does no further work after the call.
     */
    fun cancelWork() {
        val scope = scope
        if (scope != null) {
            scope.cancel()
        }
        this.scope = null
    }

    fun createDesiredBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        // When the feature is off the input returns unchanged and cropRect is left as it was.
        if (!DeviceUtils.isDesiredSizeEnabled()) {
            return bitmap
        }
        cropRect = null
        bitmap ?: return bitmap
        val wallpaperManager = WallpaperManager.getInstance(context)
        var screenSize = this.screenSize
        if (screenSize == null) {
            screenSize = getScreenSize(context)
            this.screenSize = screenSize
        }
        var resultBitmap = bitmap
        // Scale targets the screen size while the canvas below takes WallpaperManager's desired
        // minimum size; the image is centred on it, and any canvas area it does not cover stays
        // transparent.
        val scale = kotlin.math.max(screenSize.x / bitmap.width.toFloat(),
            screenSize.y / bitmap.height.toFloat())
        if (scale != 1.0f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            val scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                matrix, true)
            bitmap.recycle()
            resultBitmap = scaleBitmap
        }
        val centerCrop = Bitmap.createBitmap(
                wallpaperManager.desiredMinimumWidth,
                wallpaperManager.desiredMinimumHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(centerCrop)
        canvas.drawBitmap(resultBitmap,
            wallpaperManager.desiredMinimumWidth / 2f - resultBitmap.width / 2f,
            wallpaperManager.desiredMinimumHeight / 2f - resultBitmap.height / 2f,
            null)
        return centerCrop
    }

    /**
     * The lock-screen result is ignored; only the home-screen result decides success.
     */
    @SuppressLint("MissingPermission")
    fun setBothScreens(
        context: Context,
        path: String,
        originBitmap: Bitmap?,
    ): Boolean {
        setLockScreen(context, path, originBitmap)
        return setHomeScreen(context, path, originBitmap)
    }

    /**
     * getRealSize counts the whole display, system bars included.
     */
    fun getScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getRealSize(size)
        return size
    }

    internal fun showSetSuccessToast(
        context: Context,
        extra: String?
    ) {
        // extra is logged as the set_to_type of the success event.
        ToastUtils.show(context, R.string.bj)
        EventTracker.logSetEvent(scene_key = "wallpaper_static_detail_page", set_to_type = extra)
    }
}
