/*
 * Runs a single-photo enhancement screen: it takes an image path from the intent, checks login and
 * VIP state, uploads the image through the StringDecoder view model and shows the returned picture
 * next to a blurred original. Upload and processing results come back through two LiveData
 * observers, uploadResult and then changeResult, and each branch ends in either showing the result
 * or finishWithSave. Users who are not logged in are routed through an unlock dialog, an ask-stay
 * dialog and the VIP purchase page, and vipCallback resumes the flow when that page returns. A
 * pending to-do is kept in default prefs so unfinished work can be picked up later.
 */
package valrirel

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.filter.camera.lite.R
import com.filter.camera.lite.limpid.PhotoToDo
import com.google.gson.Gson
import com.bramerel.edit.free.vip.VipBuyActivity

import kotlinx.coroutines.launch

import app.ui.base.BaseActivity
import app.channel.AppInfo
import app.camera.order.ListenerRegistry
import app.payment.config.RemoteConfig
import app.ui.dialog.BaseDialogFragment
import app.ui.dialog.MessageDialog2
import app.puzzle.rating.PuzzleLauncher
import app.camera.main.feature.limpid.BlurTransformation
import app.camera.main.feature.limpid.ConstructorMarker
import app.camera.main.feature.limpid.DimenUtils
import app.display.hdr.device.unlock.ImageUnlockDialog
import app.display.hdr.device.limpid.StringDecoder
import app.camera.main.feature.stat.EventReporter
import app.account.cancel.SessionManager
import app.ui.util.ToastUtils
import app.sizing.DetailRecord
import app.imageshare.VipBuyLauncher
import noncommercial.ui.web.setOnSafeClick
import app.core.network.info.NetworkUtils

class PhotoLimpidActivity : BaseActivity() {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Entry label from the intent; only the exact value checked in gotoVip changes which source is
     * passed to the VIP page.
     */
    private var formSource = ""
    /**
     * Set in onCreate only after the image path is known to be non-empty, so any path reaching
     * finishWithSave with needSave true must run after that point.
     */
    private lateinit var viewModel: StringDecoder

    // Called when the VIP purchase page returns
    private val vipCallback = {
        if (!isFinishing && !isDestroyed) {
            // Mirrors processImage after a purchase attempt, except that a user still not logged
            // in with VIP disabled is sent out through finishWithSave instead of back to the VIP
            // page, which avoids an endless loop.
            if (SessionManager.isLoggedIn()) {
                startSave(viewModel.originalImagePath)
            } else {
                if (RemoteConfig.isVipEnabled()) {
                    showUnlockVipDialog()
                } else {
                    finishWithSave()
                }
            }
        }
    }

    /**
     * At most one of each dialog is tracked at a time; each show method dismisses and clears the
     * previous instance first, and finishWithSave clears all four.
     */
    private var loadingDialog: DimenUtils? = null

    private var askStayDialog: ConstructorMarker? = null

    private var unlockVipDialog: ImageUnlockDialog? = null

    private var exitEditDialog: MessageDialog2? = null

    override fun getLayoutResId(): Int {
        return com.lanlevel.cameraaccts.R.layout.b8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formSource = intent?.getStringExtra("form_source") ?: ""
        val sourceImagePath = intent?.getStringExtra("image_path") ?: ""
        if (sourceImagePath.isEmpty()) {
            showToast("请更换一张图片")
            // Nothing to keep as a to-do, and the view model it would be read from is not set up.
            finishWithSave(false)
            return
        }
        // Overwrites any earlier to-do with empty paths, so a stale entry is not reused while this
        // screen is working.
        savePhotoTodo(PhotoToDo("", "", SystemClock.uptimeMillis()))
        ListenerRegistry.dispatch(ListenerRegistry.Message2<Any>(8))
        viewModel = ViewModelProvider(this).get(StringDecoder::class.java)
        viewModel.saveOriginalImageToCache(sourceImagePath)
        // uploadResult delivers the path returned by the upload or an error code, and a good path
        // leads to getChangeResult, whose answer arrives through changeResult.
        viewModel.uploadResult.observe(this) {
            handleImageError(it)
        }
        viewModel.changeResult.observe(this) {
            onProcessResult(it)
        }
        findViewById<ImageView>(R.id.iv_finish).setOnSafeClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btn_save).setOnSafeClick {
            // Taps before a processed image has been cached are ignored.
            if (viewModel.limpidImagePath.isEmpty()) {
                return@setOnSafeClick
            }
            lifecycleScope.launch {
                viewModel.saveLimpidImageToSystemGallery()
                // Runs only after the gallery save finishes, because the launch body is
                // sequential; openEditPage then finishes this activity.
                openEditPage()
            }
        }
        findViewById<ComparePhotoView>(R.id.comparePhotoView)
            .setOnBitmapCallBack {
                findViewById<ImageView>(R.id.ivLimpid).setImageBitmap(it)
            }
        Glide.with(this)
            .load(sourceImagePath)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(this, 5, 1)))
            .into(findViewById(R.id.ivOriginal))
        processImage(sourceImagePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending 2000 ms unlock task so it cannot show a dialog on a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun handleUploadResult(innerPath: String) {
        // The second network check happens after upload; losing the connection here ends the
        // screen with a saved to-do.
        if (isNetworkAvailable()) {
            viewModel.getChangeResult(innerPath)
        } else {
            finishWithSave()
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Shows a toast as a side effect whenever it returns false, so callers do not add their
        // own message.
        return if (NetworkUtils.isConnected(AppInfo.getContext())) {
            true
        } else {
            showToast("请检查您的网络")
            false
        }
    }

    private fun savePhotoTodo(ptd: PhotoToDo) {
        // Stored as JSON under one fixed key, so each call replaces the previous to-do.
        AppInfo.DefaultPrefs.put("key_photo_limpid_todo", Gson().toJson(ptd))
    }

    private fun processImage(sourceImagePath: String) {
        if (SessionManager.isLoggedIn()) {
            // A logged-in user goes straight to upload; otherwise the flow goes to the unlock
            // dialog or the purchase page, depending on the remote flag.
            startSave(sourceImagePath)
        } else {
            if (RemoteConfig.isVipEnabled()) {
                showLoadingDialog()
                // Show the loading dialog briefly before offering the unlock dialog
                mainHandler.postDelayed({
                    dismissLoading()
                    showUnlockVipDialog()
                }, 2000)
            } else {
                gotoVip()
            }
        }
    }

    private fun startSave(sourceImagePath: String) {
        if (isNetworkAvailable()) {
            showLoadingDialog()
            viewModel.uploadFile(sourceImagePath)
        } else {
            finishWithSave()
        }
    }

    /**
     * A to-do is written only for a user who is not logged in, has a cached original, and has no
     * processed result yet; for example, leaving during upload saves both paths with the current
     * uptime, while finishing after a result saves nothing.
     */
    private fun finishWithSave(needSave: Boolean = true) {
        dismissLoading()
        dismissUnlock()
        dismissAskStay()
        dismissExitDialog()
        if (needSave && !SessionManager.isLoggedIn() && viewModel.originalImagePath.isNotEmpty() && viewModel.limpidImagePath.isEmpty()) {
            savePhotoTodo(PhotoToDo(viewModel.originalImagePath, viewModel.outputImagePath, SystemClock.uptimeMillis()))
        }
        finish()
    }

    private fun onProcessResult(photoPath: String?) {
        // Covers both a null and an empty path from the view model.
        if (photoPath.isNullOrEmpty()) {
            showToast("处理失败，请重新选择图片")
            finishWithSave()
        } else {
            getPhotoAndShow(photoPath)
        }
    }

    private fun handleImageError(result: Pair<String?, Int>) {
        val innerPath = result.first
        val errorCode = result.second
        // A non-empty path means success and the code is ignored. On failure, 402 and 406 finish
        // without a to-do because retrying the same file would fail again, and any other code,
        // e.g. 500, keeps the to-do.
        if (innerPath.isNullOrEmpty()) {
            when (errorCode) {
                402 -> {
                    showToast("您的图片太大啦，上传不了")
                    finishWithSave(false)
                }
                406 -> {
                    showToast("您的图片格式不对欧，上传不了")
                    finishWithSave(false)
                }
                else -> {
                    showToast("上传失败，请重新选择图片")
                    finishWithSave()
                }
            }
        } else {
            handleUploadResult(innerPath)
        }
    }

    private fun getPhotoAndShow(photoPath: String) {
        // Results can arrive after the user has left, so the cache save and display are skipped on
        // a finishing or destroyed activity.
        if (!isFinishing && !isDestroyed) {
            lifecycleScope.launch {
                val success = viewModel.saveLimpidImageToCache(photoPath)
                if (success) {
                    EventReporter.reportEvent(
                        pageSource = "处理完成页",
                        taskSource = "图片变清晰"
                    )
                    Glide.with(this@PhotoLimpidActivity)
                        .asBitmap()
                        .load(photoPath)
                        .addListener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning true stops Glide from handling the failure on the
                                // target itself; the loading dialog is already dismissed below
                                // regardless.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (resource != null) {
                                    findViewById<ComparePhotoView>(R.id.comparePhotoView).setSourceBitmap(resource)
                                }
                                // Returning false lets Glide still set the bitmap on ivLimpid
                                // after the compare view receives it.
                                return false
                            }
                        })
                        .into(findViewById(R.id.ivLimpid))
                    dismissLoading()
                } else {
                    showToast("下载修复图片失败，请重新选择图片")
                    finishWithSave()
                }
            }
        }
    }

    private fun gotoVip(){
        VipBuyLauncher.launch(
            this,
            if (formSource == "横幅") "横幅" else "图片变清晰"
        )
        // The callback is registered after the launch call and runs when the purchase page reports
        // back.
        VipBuyActivity.setCallback(vipCallback)
    }

    override fun onBackPressed() {
        // Only logged-in users get the confirm-exit dialog; others leave through the default back
        // handling without a to-do being written here.
        if (SessionManager.isLoggedIn()) {
            showExitEditDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showLoadingDialog() {
        dismissLoading()
        // Always true after dismissLoading, so each call replaces any loading dialog already
        // showing.
        if (loadingDialog == null) {
            val dialog = DimenUtils.newInstance()
            dialog.show(supportFragmentManager, "PhotoLimpidLoadingDialog")
            dialog.setCallback(object : BaseDialogFragment.Callback {
                override fun onBackCancelled() {

                }

                override fun onKeyUp() {
                    // Tells the user to wait instead of closing the dialog while processing runs.
                    showToast("图片正常处理，请处理完成在返回吧")
                }

            })
            loadingDialog = dialog
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun showAskStayDialog() {
        dismissAskStay()
        if (askStayDialog == null) {
            val dialog =
                ConstructorMarker.newInstance(
                    viewModel.originalImagePath
                )
            dialog.show(supportFragmentManager, "PhotoLimpidAskStayDialog")
            // The stay callback ends the screen through finishWithSave, and the leave callback
            // continues to the purchase page for a user who is not logged in.
            dialog.setOnStay {
                finishWithSave()
            }
            dialog.setOnLeave {
                dismissUnlock()
                if (!SessionManager.isLoggedIn()) {
                    gotoVip()
                }
            }
            askStayDialog = dialog
        }
    }

    private fun dismissAskStay() {
        askStayDialog?.dismissAllowingStateLoss()
        askStayDialog = null
    }

    private fun showUnlockVipDialog() {
        dismissUnlock()
        if (unlockVipDialog == null) {
            val dialog =
                ImageUnlockDialog.newInstance(
                    viewModel.originalImagePath
                )
            dialog.show(supportFragmentManager, "PhotoLimpidUnlockVipDialog")
            dialog.setOnConfirm {
                gotoVip()
            }
            dialog.setCallback(object : BaseDialogFragment.Callback {
                // Backing out of the unlock dialog opens the ask-stay dialog instead of closing
                // the screen.
                override fun onBackCancelled() {
                    showAskStayDialog()
                }
            })
            unlockVipDialog = dialog
        }
    }

    private fun dismissUnlock() {
        unlockVipDialog?.dismissAllowingStateLoss()
        unlockVipDialog = null
    }

    private fun showExitEditDialog() {
        dismissExitDialog()
        if (exitEditDialog == null) {
            val title = getString(com.lanlevel.cameraaccts.R.string.so)
            val content = getString(com.lanlevel.cameraaccts.R.string.sn)
            val confirmText = getString(com.lanlevel.cameraaccts.R.string.sm)
            val cancelText = getString(com.lanlevel.cameraaccts.R.string.sl)
            val dialog = MessageDialog2.newInstance(title, content, confirmText, cancelText)
            dialog.show(supportFragmentManager, "ExitEditDialog")
            // Only the cancel button is wired here; it finishes the screen and, for a logged-in
            // user, saves no to-do.
            dialog.setCancelListener {
                finishWithSave()
            }
            exitEditDialog = dialog
        }
    }

    private fun dismissExitDialog() {
        exitEditDialog?.dismissAllowingStateLoss()
        exitEditDialog = null
    }

    private fun openEditPage() {
        val from = DetailRecord().apply {
            totalLabel = "photo_edit_page"
            position = 4
        }
        // Passes both the original and the processed paths to the editor; the finishWithSave call
        // that follows then skips the to-do because the processed path is set.
        PuzzleLauncher.launchPuzzle(
            this,
            viewModel.originalImagePath,
            viewModel.limpidImagePath,
            from,
            null,
            1,
            true
        )
        finishWithSave()
    }

    private fun showToast(message:CharSequence){
        // Uses the application context so toasts still show while this activity is finishing.
        ToastUtils.show(AppInfo.getContext(), message.toString(), Toast.LENGTH_SHORT)
    }

}
