/*
 * Hosts the app's home screen. On create it builds the main fragment only for attributed users,
 * gives it the launch intent's tags and preloads goods groups in the background; for everyone else
 * it shows an error and closes. Tags from later intents go to the same fragment, and touch
 * dispatch can be handed to it. Pressing back opens either a recommendation dialog or, on a second
 * press within the interval, an interstitial exit ad. The activity finishes when that ad is
 * dismissed, when no ad can be shown, or when it restarts after the ad was put up.
 */
package valrirel

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.filter.camera.lite.MainService
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.sdk.core.interstitial.AdShowOptions
import app.ads.listeners.AdEventListener2
import app.ui.base.BaseActivity
import app.core.common.feature.ads.interstitial.PortraitDao
import app.core.common.feature.config.ClickThrottle
import app.core.common.feature.config.ListUtils
import app.camera.order.PopupType
import app.camera.order.VipApi
import app.ui.dialog.RecommendGuideDialog
import app.core.common.feature.stats.EventTracker
import app.ui.util.ToastUtils
import app.gallery.picture.model.PictureConfig
import app.picker.core.engine.impl.PickerImageEngine
import app.picker.core.engine.impl.PickerPermissionHandler
import app.picker.core.engine.impl.PickerResultCallback
import app.picker.core.engine.impl.PickerScene
import app.startup.core.main.impl.tasks.StartupTasks
import app.ui.bar.ImmersiveBar
import launch.guide.LaunchGuide
import main.home.AdEventListener
import main.home.AdEventListener.DispatchResult
import app.splash.HomeFragment
import app.splash.MainFragment
import app.splash.UserAttributionManager

class LauncherActivity : BaseActivity() {
    /**
     * Time of the last back press that showed the exit hint, in epoch milliseconds; starting at 0
     * means the first press always shows the hint.
     */
    var lastBackPressTime = 0L
    /**
     * Set once loadSplashAd has put the ad up; onRestart reads it.
     */
    var splashAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initMainFragment finishes the activity for non-attributed users, and the same check
        // gates the preload so those users never start the goods request.
        initMainFragment()
        if (UserAttributionManager.isAttributed(this)) {
            preLoadGoodList()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val shortcutTag = intent?.getStringExtra("shortcutTag")
        val extra_tag = intent?.getStringExtra("extra_tag")
        val notificationTag = intent?.getStringExtra("notification_extra_tag")
        // Tags from a relaunch go to the existing fragment. Each handler runs only when its extra
        // is present, and nothing happens if no fragment was created.
        mainFragment?.apply {
            extra_tag?.also {
                showLocker(this@LauncherActivity, it)
            }
            notificationTag?.also {
                showNotification(this@LauncherActivity, it)
            }
            shortcutTag?.also {
                showShortcut(this@LauncherActivity, it)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this activity after the exit ad was shown closes it instead of returning
        // to the home screen.
        if (splashAdded) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

    }
    /**
     * Created at most once by initMainFragment and left null for non-attributed users; onNewIntent
     * and dispatchTouchEvent treat null as nothing to delegate to.
     */
    var mainFragment: MainFragment? = null

    fun preLoadGoodList() {
        // The request runs on the IO dispatcher inside lifecycleScope, so it is cancelled when the
        // activity is destroyed; any exception is only printed, so a failed preload never affects
        // the screen.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VipApi.goodsGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shared entry point for both back-press paths, the dialog's confirm action and the quick
     * second press.
     */
    fun showSplashAd() {

        loadSplashAd()
    }

    fun loadSplashAd(){
        val splashView = View.inflate(applicationContext, R.layout.a6v, null) as ViewGroup
        val interstitialAd = PortraitDao.get(this)
        // If PortraitDao reports no showable ad, the activity finishes at once, so backing out
        // still exits without an ad.
        if (!PortraitDao.isShown(interstitialAd)) {
            finish()
            return
        }
        // All three callbacks report the same fields and differ only in the event name; the
        // dismiss callback is the one that closes the home screen.
        interstitialAd?.setOnAdListener(object : AdEventListener2 {

            override fun onAdImpression() {
                val source = interstitialAd.source
                EventTracker.trackAd("operation_inter_ad",
                    null,
                    "ad_impression",
                    PortraitDao.value(),
                    PortraitDao.type(),
                    null,
                    "inter",
                    null,
                    null,
                    source)
            }

            override fun onAdClicked() {
                EventTracker.trackAd("operation_inter_ad",
                    null,
                    "ad_click",
                    PortraitDao.value(),
                    PortraitDao.type(),
                    null,
                    "inter",
                    null,
                    null,
                    interstitialAd.source)
            }

            override fun onAdDismissed() {
                val source = interstitialAd.source
                EventTracker.trackAd("operation_inter_ad",
                    null,
                    "ad_close",
                    PortraitDao.value(),
                    PortraitDao.type(),
                    null,
                    "inter",
                    null,
                    null,
                    source)
                finish()
            }
        })
        // The ad is shown through options built around the inflated splash view; both flags are
        // set right after the show call.
        interstitialAd?.showIn(AdShowOptions.Builder(splashView).build())
        splashAdded = true
        isShowingSplash = true
    }

    /**
     * initMainFragment places the fragment into R.id.t4, so this layout must contain that
     * container.
     */
    override fun getLayoutResId(): Int {
        return R.layout.aw
    }

    fun initMainFragment() {
        if (UserAttributionManager.isAttributed(this)) {
            if (mainFragment == null) {
                // A fragment from MainService is used when that service is available; otherwise a
                // HomeFragment is the fallback.
                mainFragment = MainService.COMPANION.getOrNull()?.createMainFragment(null)?:HomeFragment()
            }
            mainFragment?.apply {
                // Each tag comes from the launch intent and is null when its extra is absent.
                setPendingTag(intent?.getStringExtra("shortcutTag"))
                setNotificationTag(intent?.getStringExtra("notification_extra_tag"))
                setLockerTag(intent?.getStringExtra("extra_tag"))
                setShowWallpaperFlag(intent?.getStringExtra("extra_to_where"))
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.t4, this, "BaseMainFragment")
                    .commitAllowingStateLoss()
            }
            StartupTasks.ensureLoaded(this)
        } else {
            // Users who are not attributed get no home screen at all.
            LaunchGuide.showError(this)
            finish()
        }

    }

    // Opens the picture picker set up for the cutout feature.
    fun startCutoutPicker() {
        val config = PictureConfig.Builder().apply {
            setShowCamera(true)
            setSingleMode(true)
            setScene(PickerScene("cutout"))
            setFrom("cutout")
            setNeedCrop(true)
            setImageEngine(PickerImageEngine())
            setResultCallback(PickerResultCallback())
            setPermissionHandler(PickerPermissionHandler())
            setSpanCount(4)
        }.build()
        MediaSelectActivity.LAUNCHER.start(this, config)
    }


    override fun setupCustomStatusBar() {
        // The bar is hidden and given its background and text colors; release is called last on
        // the same instance.
        ImmersiveBar.get(this).apply {
            setVisible(false)
            setBackground(R.color.st)
            setTextColor(org.lorvaria.mediation.ssp.R.color.white)
            release()
        }
    }



    companion object {
        /** True once the exit ad has been put up over the home screen. */
        var isShowingSplash = false
    }

    /** Closes the home screen. */
    fun exit() {
        finish()
    }


    var handler = Handler(Looper.getMainLooper())

    override fun onBackPressed() {
        // When the exit popup is enabled, a press is swallowed unless ClickThrottle.isThrottled
        // returns true; a non-empty list of popup types then shows the dialog instead of the
        // double-press logic. An empty or null list falls through to it.
        if (ListUtils.isPopupEnabled(PopupType.TYPE_EXIT_APP)) {
            if (!ClickThrottle.isThrottled()) {
                return
            }
            val types = ListUtils.popupTypes(this)
            if (!types.isNullOrEmpty()) {
                val dialog: RecommendGuideDialog = RecommendGuideDialog.newInstance()
                    .apply {
                        setOnConfirmListener {
                            showSplashAd()
                        }
                    }
                val supportFragmentManager = supportFragmentManager
                dialog.show(supportFragmentManager, "ExitAppDialogFragment")
                return
            }
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Example: a press at 10000 shows the hint and stores 10000; a press at 11500 gives 1500,
        // not over 2000, so the exit ad shows; a press at 12500 instead gives 2500 and only shows
        // the hint again. A gap of exactly 2000 counts as a second press.
        if (currentTimeMillis - lastBackPressTime > backIntervalMs) {
            ToastUtils.showToast(this, R.string.co)
            lastBackPressTime = currentTimeMillis
        } else {
            EventTracker.track("back_system", "home_page")
            showSplashAd()
        }
    }


    /**
     * Read by onBackPressed as the double-press window in milliseconds; as an instance property it
     * is set before any back press can arrive.
     */
    val backIntervalMs = 2000

    // Lets the main fragment decide how a touch event is dispatched.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Delegation only happens when the fragment implements AdEventListener; a SUPER result,
        // another fragment type or no fragment all fall back to the default dispatch.
        return mainFragment?.let {
            if (it is AdEventListener) {
                when (it.dispatchTouchEvent(ev)) {
                    DispatchResult.TRUE -> {
                        true
                    }

                    DispatchResult.FALSE -> {
                        false
                    }

                    DispatchResult.SUPER -> {
                        super.dispatchTouchEvent(ev)
                    }
                }
            } else {
                super.dispatchTouchEvent(ev)
            }
        } ?: super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending callback and message on this main-thread handler, so
        // none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
