/*
 * Runs the home screen. When its view is created, it attaches a VipCyclePayDatePresenter. It then
 * launches main-thread work that acts on any shortcut, notification or locker tag set earlier
 * through the setters, preloads slots and ads, and starts several home-screen services. Lifecycle
 * callbacks keep shared singletons in step: onStart stamps the time that onStop reports as the
 * page duration, and onDestroy raises flags on CameraActivity, FeedScheduler and DimenUtils and
 * dismisses the held dialog. Among the AppConfig callbacks, onCountdown can show a trial-expiry
 * dialog and getAppContext returns the fragment's context; the ad callbacks and showMessage have
 * empty bodies.
 */
package app.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.channel.AppInfo
import app.payment.config.RemoteConfig
import base.feature.common.core.dialog.HomeDialog
import base.feature.common.core.dialog.SlotPreloader
import base.feature.common.core.dialog.slot.ActionKeys
import base.feature.common.core.dialog.slot.SlotLoader
import base.feature.common.core.dialog.time.CountdownChecker
import app.camera.order.ShareTargetHelper
import base.feature.common.core.nav.LinkRouter
import base.feature.common.core.nav.util.HttpHeaderInterceptor
import base.feature.common.core.state.AdItem
import app.update3.AppUpdater
import base.feature.common.core.state.DimenUtils
import base.feature.common.core.state.ModuleLoader
import base.feature.common.core.track.EventTracker
import base.feature.common.core.track.ProgressHelper
import app.account.dialog.ShareRequest
import base.feature.common.core.view.module.store.ObjectStore
import app.ad.flow.nativead.NativeAdView
import app.ui.util.ToastUtils
import app.share.core.link.ActivityLinks
import base.link.DeepLinkRouter
import base.service.common.shared.main.ImageLoader2
import base.service.common.shared.main.dialog.AgreementStore
import app.ads.provider.AdProvider
import base.service.common.shared.main.task.ResumeHandler
import app.gallery.picture.model.PictureConfig
import app.picker.core.engine.impl.PickerImageEngine
import app.picker.core.engine.impl.PickerPermissionHandler
import app.picker.core.engine.impl.PickerResultCallback
import app.picker.core.engine.impl.PickerScene
import base.ui.common.module.home.contract.AppConfig
import com.bramerel.edit.free.vip.presenter.VipCyclePayDatePresenter
import base.ui.common.module.ui.AdPreloader
import app.camera.ui.CameraDialog
import base.util.common.support.FeedScheduler
import com.filter.camera.common.pref.CommonSharedPrefs
import com.lanlevel.cameraaccts.R
import com.bramerel.edit.free.CameraApp
import com.bramerel.edit.free.db.TemplateDatabase
import com.bramerel.edit.free.template.RecommendPlayListActivity
import java.lang.reflect.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import valrirel.CameraActivity
import valrirel.MediaSelectActivity
import valrirel.SettingsActivity
import valrirel.ShareWebActivity
import valrirel.UnloadPageActivity
import platform.context.common.ContextHolder
import platform.module.main.AppLifecycle

/**
 * Open so that subclasses can give showWallpaper and showWallpaperLock a body. It implements
 * AppConfig and passes itself to the presenter through attach(this) in toCutoutFlow.
 */
open class MainFragment : Fragment(), AppConfig {
    /**
     * Shortcut tag stored by setPendingTag and handled by showShortcut inside the coroutine
     * started in onViewCreated; null means no shortcut is acted on.
     */
    private var pendingTag: String? = null

    private var lockerTag: String? = null
    private var notificationTag: String? = null

    /**
     * Null until toCutoutFlow runs, which is why onResume uses a safe call.
     */
    private var presenter: VipCyclePayDatePresenter? = null

    private var dialog: HomeDialog? = null

    /**
     * Wall-clock start of the visible period, set in onStart and subtracted in onStop; for
     * example, a start of 10000 and a stop of 25000 reports a duration of 15000 ms.
     */
    private var pageStartTime: Long = 0

    override fun onDestroy() {
        super.onDestroy()
        // These flags live on shared objects rather than on the fragment, so they stay set after
        // this instance is destroyed.
        CameraActivity.skipSplash = true
        FeedScheduler.flag = true
        DimenUtils.pendingFlag(true)
        // Dismisses any held dialog and drops the reference so the destroyed fragment no longer
        // holds it.
        dialog?.dismissSafely(null)
        dialog = null
    }

    override fun onResume() {
        super.onResume()

        ImageLoader2.refreshState()
        // Comparing with true treats a null result as disabled. The flag is cleared before
        // ResumeHandler.resume runs, so one raised flag leads to one resume.
        if (AppInfo.pendingEnabled() == true && AppInfo.pendingFlag() && AppInfo.pendingEnabled() == true) {
            AppInfo.setPendingFlag(false)
            ResumeHandler.resume()
        }
        presenter?.onResume()
    }


    override fun onStart() {
        super.onStart()
        // Both start and resume are signalled from onStart, in that order.
        AppLifecycle.start()
        AppLifecycle.resume()

        DeepLinkRouter.start()

        NativeAdView.start().reset()

        pageStartTime = System.currentTimeMillis()

    }

    override fun onStop() {
        super.onStop()

        // Because onStart resets pageStartTime, each start-to-stop cycle is measured separately
        // under home_page.
        EventTracker.report(
            "home_page",
            null,
            duration = System.currentTimeMillis() - pageStartTime
        )

    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports whether TelephonyManager.getDeviceId is a native method
        ShareRequest.reportNeedle(
            "needle",
            if (Modifier.isNative(TelephonyManager::class.java.getMethod("getDeviceId").modifiers)) "1" else "0",
            "1"
        )
        // This turns header interception off as soon as the home view exists; the setting is held
        // on a shared object, not on the fragment.
        HttpHeaderInterceptor.enabled = false

        // The presenter is attached before the coroutine is launched, so it already exists when
        // onResume first runs.
        toCutoutFlow()

        // Dispatchers.Main queues this block to run after onViewCreated returns, so
        // AppInfo.cleanup at the end of this method runs before any of it.
        GlobalScope.launch(Dispatchers.Main) {
            // Tags are handled in the order shortcut, notification, locker; if several were set,
            // each of them fires.
            if (null != pendingTag) {
                showShortcut(view.context, pendingTag!!)
            }
            if (null != notificationTag) {
                showNotification(view.context, notificationTag!!)
            }
            if (null != lockerTag) {
                // The locker path needs an Activity, so it is skipped if the fragment is detached
                // by the time the block runs.
                activity?.let { activity ->
                    showLocker(activity, lockerTag!!)
                }
            }

            initModules(view.context)

            AdProvider.showSplash()
            if (ActionKeys.fetch().isEnabled()) {
                ShareTargetHelper.showVip()
            }
            ObjectStore.check()

            AppUpdater.getPlacement().visible(true)

            AgreementStore.cachePresenter(RemoteConfig.agreementUrl())
            AgreementStore.showReport(RemoteConfig.reportName())

            ModuleLoader.load(view.context)

            if (getPendingTag() == null) {
                getNotificationTag()
            }
        }

        // Runs synchronously and is skipped if the fragment has no context.
        context?.let { AppInfo.cleanup(it) }
    }

    /**
     * Routes a notification tag to a screen. Most branches first send notification_edit with the
     * tag as notification_content. The operate branch instead logs the click using the title from
     * the host activity's intent. The bar branch only records the event, and an unknown tag does
     * nothing.
     */
    fun showNotification(context: Context, notificationTag: String) {
        when (notificationTag) {
            "camera" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "camera")
                CameraActivity.start(context, "bar", true, false)
            }
            "cutout" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "cutout")
                toCutout()
            }
            "operate" -> {
                // Reads extra_title and extra_url from the activity's launch intent, and nothing
                // opens without a url. Links that start with xapplink go to LinkRouter with source
                // sys_notify; any other link goes to ActivityLinks.
                activity?.apply {
                    intent?.apply {
                        ProgressHelper.log("notification_notice", "click", getStringExtra("extra_title"), "operate")
                        getStringExtra("extra_url")?.let { link ->
                            if (link.startsWith("xapplink")) {
                                LinkRouter.open(link, context, "sys_notify")
                            } else {
                                ActivityLinks.open(context, "", link)
                            }
                        }
                    }
                }
            }
            "ai_face" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "ai_face")
                RecommendPlayListActivity.startActivity(context)
            }
            "photo_edit" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "photo_edit")
                LinkRouter.open("xapplink://com.lanlevel.cameraaccts/select_photo?EnableCameraIcon=true&EDIT_MODE=1", context, "sys_notify")
            }
            "bar" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "bar")
            }
            "setup" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "setup")
                // Fragment.startActivity requires the fragment to be attached, which holds here
                // because the call comes from the coroutine started in onViewCreated.
                startActivity(Intent(context, SettingsActivity::class.java))
            }
            "collage" -> {
                EventTracker.sendNotify("notification_edit", null, null, null, null, null, null, null, null, null,
                    notification_content = "collage")
                LinkRouter.open("xapplink://com.lanlevel.cameraaccts/collage", context, "sys_notify")
            }
        }
    }

    /**
     * Warms up slots and an ad with fixed ids before the home page needs them; it is called once
     * for each view creation.
     */
    fun initModules(context: Context) {
        SlotPreloader.preload(94)
        SlotPreloader.preload(100)
        SlotLoader.load(context, 72)
        AdPreloader.preload(context, 4)
    }

    /**
     * Launches the screen for a shortcut tag and tracks it under shortcut with fromSource. An
     * empty tag does nothing and sends no event. An unrecognised non-empty tag still sends the
     * event, with fromSource null.
     */
    fun showShortcut(context: Context, shortcutTag: String) {
        var fromSource: String? = null
        if (shortcutTag.isNotEmpty()) {
            when (shortcutTag) {
                "shortcutCamera" -> {
                    CameraActivity.start(context, "home", true, false)
                    fromSource = "camera"
                }
                "shortcutCutout" -> {
                    toCutout()
                    fromSource = "cutout"
                }
                "shortNewCartoonFace" -> {
                    val url = "xapplink://com.lanlevel.cameraaccts/function_play?function=cartoon_face_two_dimensional&shortcut_freead=1"
                    // The same url is passed as both the link and its source.
                    LinkRouter.open(url, context, url)
                    fromSource = "cartoon_new"
                }
                "shortCleanup" -> {
                    // Shows a toast, clears AdItem data, then deletes all template rows. A
                    // database exception is caught, so fromSource is still set to clear and the
                    // event is still tracked.
                    ToastUtils.showCustomToast(context, "0", R.layout.y7)
                    AdItem.clear(context, true)
                    try {
                        val database = TemplateDatabase.getDao(CameraApp.debug())
                        database.deleteAll()
                    } catch ( e: Exception) {
                    }
                    fromSource = "clear"
                }
                "shortUninstall" -> {
                    startActivity(Intent(context, UnloadPageActivity::class.java))
                    fromSource = "unload"
                }
                "shortcutComplaints" -> {
                    // The title comes from a string resource and the url from
                    // RemoteConfig.feedbackUrl at the moment the shortcut runs.
                    val intent = Intent(context, ShareWebActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("extra_title", getString(R.string.o_))
                    intent.putExtra("extra_url", RemoteConfig.feedbackUrl())
                    startActivity(intent)
                    fromSource = "feedback"
                }
            }
            EventTracker.trackEvent("shortcut", null, null, fromSource)
        }
    }

    /**
     * Acts on a locker tag. camera_lock and more_lock open a screen and set
     * DimenUtils.pendingFlag. The two wallpaper tags call the overridable hooks. Every other tag
     * has no effect.
     */
    fun showLocker(activity: Activity, lockerTag: String) {
        when (lockerTag) {
            "camera_lock" -> {
                CameraActivity.start(activity, "camera_lock", true, false)
                DimenUtils.pendingFlag(true)
            }
            "wallpaper" -> {
                showWallpaper()
            }
            "wallpaper_lock" -> {
                showWallpaperLock()
            }
            // These tags are recognised but trigger no action
            "camera", "album", "setting" -> {

            }
            "more_lock" -> {
                RecommendPlayListActivity.startActivity(activity)
                DimenUtils.pendingFlag(true)
            }
        }
    }

    /**
     * Empty here, so wallpaper_lock has no effect unless a subclass overrides it.
     */
    open fun showWallpaperLock() {
    }

    /**
     * Empty here, so wallpaper has no effect unless a subclass overrides it.
     */
    open fun showWallpaper() {

    }

    /**
     * Returns null while the fragment is not attached.
     */
    override fun getAppContext(): Context?
            = context

    /**
     * The ad callbacks from AppConfig have empty bodies in this class.
     */
    override fun onAdLoading() {
    }

    override fun onAdLoaded() {
    }

    override fun onAdClosed() {
    }

    override fun onAdFailed() {
    }

    override fun onAdClicked() {
    }

    //检测倒计时
    override fun onCountdown(leftTime: Long) {
        // CountdownChecker decides, from the remaining time and the current time, whether to
        // prompt. When it does and the fragment is attached, a dialog is shown whose title and
        // content come from RemoteConfig.
        if (CountdownChecker.check(leftTime, System.currentTimeMillis())) {
            activity?.apply {
                val countdownDialog = CameraDialog(
                    this, RemoteConfig.getVipTryPayTitle(),
                    RemoteConfig.getGetVipTryPayContent(),
                    R.mipmap.a
                )
                countdownDialog.setListener(object : CameraDialog.Listener2 {
                    override fun onShow() {
                        // When the dialog appears, a boolean true is saved under the cycle-pay
                        // preference key and a show event is reported; clicks and dismissal are
                        // ignored.
                        CommonSharedPrefs.saveBoolean(
                            "cycle_pay_data_sp_file_name",
                            ContextHolder.getContext(),
                            "cycle_pay_data_sp_key",
                            true
                        )
                        EventTracker.report("试用到期提醒弹窗展示")
                    }

                    override fun onClick() {
                    }

                    override fun onDismiss(confirmed: Boolean) {
                    }
                })
                countdownDialog.show()
            }
        }
    }

    /**
     * 抠图
     */
    fun toCutout(fromSource: String = "cutout") {
        // Opens the media picker for cutout with a single selection, a camera entry, required
        // cropping and four columns, tagged with fromSource; it does nothing if the fragment is
        // detached.
        activity?.apply {
            val media = PictureConfig.Builder()
            media.setShowCamera(true)
            media.setSingleMode(true)
            media.setScene(PickerScene("cutout"))
            media.setFrom(fromSource)
            media.setNeedCrop(true)
            media.setImageEngine(PickerImageEngine())
            media.setResultCallback(PickerResultCallback())
            media.setPermissionHandler(PickerPermissionHandler())
            media.setSpanCount(4)
            MediaSelectActivity.LAUNCHER.start(this, media.build())
        }
    }

    fun toCutoutFlow() {
        // Each call creates and attaches a new presenter, and onViewCreated calls this once for
        // each view creation.
        presenter = VipCyclePayDatePresenter()
        presenter?.attach(this)
    }

    fun setShowWallpaperFlag(showWallpaperFlag: String?) {

    }

    /**
     * Takes effect only if set before the coroutine launched in onViewCreated reads the tag.
     */
    fun setPendingTag(pendingTag: String?) {
        this.pendingTag = pendingTag
    }

    /**
     * Read by the coroutine in onViewCreated, which also needs an attached activity before
     * showLocker runs.
     */
    fun setLockerTag(lockerTag: String?) {
        this.lockerTag = lockerTag
    }

    /**
     * Read by the coroutine in onViewCreated and handled after any shortcut tag.
     */
    fun setNotificationTag(tag: String?) {
        this.notificationTag = tag
    }

    fun getPendingTag(): String? {
        return pendingTag
    }

    fun getLockerTag(): String? {
        return lockerTag
    }

    fun getNotificationTag(): String? {
        return notificationTag
    }

    override fun showMessage(message: String) {

    }


}
