/*
 * Runs a one-time guide screen whose layout depends on whether GuideManager reports the content as
 * unlocked, read once into isVip in onCreate. Every entry point converges on shakeOrTry: the try
 * button, the card, the VIP image and, in VIP mode only, a delayed auto trigger posted on resume.
 * shakeOrTry opens the media picker with a fixed PictureConfig and finishes this screen, and the
 * tryClicked flag lets it do so only once. The handler and pulseAnimation fields are shared
 * between the lifecycle callbacks and the animation helpers, and onDestroy clears both.
 * BaseFragment is enabled with phase 1 on create and reset to false and phase 0 on back press.
 */
package valrirel

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import bolts.Task
import com.bramerel.edit.free.CameraApp
import com.common.core.app.report.EventTracker
import com.common.core.app.report.StatReporter
import com.common.core.app.state.BaseFragment
import app.camera.order.VipApi
import com.common.core.app.util.ClickThrottle
import app.ui.base.BaseActivity
import com.feature.core.base.ad.AdEventObserver
import app.imageshare.ConfigLoader
import app.gallery.picture.model.AdTheme
import com.feature.core.base.edit.EditFunction
import app.account.dialog.OverlayController
import app.gallery.picture.model.PictureAdListener
import app.album.image.GuideManager
import app.gallery.picture.model.PictureConfig
import com.filter.camera.lite.R.id
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanlevel.cameraaccts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cache.broadcast.AssetHelper
import app.channel.AppInfo

class GuideActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.ak
    /**
     * Set once in shakeOrTry after the throttle passes, so every later tap or auto trigger returns
     * early.
     */
    private var tryClicked = false
    /**
     * Created in onCreate on the main looper, so onResume and onDestroy must not run before it.
     */
    private lateinit var handler: Handler
    /**
     * Built lazily and reused by every pulse start, including the restart after a shake.
     */
    private var pulseAnimation: ScaleAnimation? = null
    /**
     * True only after a back press, which stops onDestroy from also logging a "close" event.
     */
    private var exited = false
    /**
     * Captured once in onCreate, while shakeOrTry re-reads GuideManager.isUnlocked() itself.
     */
    private var isVip = false

    override fun onBackPressed() {
        EventTracker.track("new_guide", type = "back")
        // While the throttle blocks, back does not leave; the try button shakes instead to point
        // at it.
        if (ClickThrottle.blocked()) {
            shakeTryButton()
            return
        }
        exited = true
        BaseFragment.setEnabled(false)
        BaseFragment.setPhase(0)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(mainLooper)
        isVip = GuideManager.isUnlocked()
        // In locked mode the card and base view show, cardView1 is hidden, and the Lottie view
        // plays its animation if it is not already playing.
        if (!isVip) {
            findViewById<CardView>(id.cardView).visibility = View.VISIBLE
            findViewById<View>(id.baseView).visibility = View.VISIBLE
            findViewById<ImageView>(id.cardView1).visibility = View.INVISIBLE
            findViewById<InterruptLottieView>(id.lottie_view)?.let {
                it.setImageAssetsFolder("vip_i")
                it.setAnimation(R.raw.u)
                it.setInterruptWaitTime(1500)
                if (!it.isPlaying) it.play()
            }
        } else {
            findViewById<CardView>(id.cardView).visibility = View.INVISIBLE
            findViewById<View>(id.baseView).visibility = View.INVISIBLE
            // cardView1 gets a click listener only in this branch; in the other branch it is
            // invisible and has none.
            findViewById<ImageView>(id.cardView1)?.setOnClickListener { onVipClick(it) }
            findViewById<TextView>(id.tvTry).text = AppInfo.getConfigValue("hPMboL0", "模版已解锁！看看效果")
        }
        EventTracker.trackShown("new_guide")
        findViewById<TextView>(id.tvTry).setOnClickListener { onTryClick(it) }
        findViewById<CardView>(id.cardView)?.setOnClickListener { onCardClick(it) }
        // The pulse runs in both modes.
        startPulseAnimation(findViewById<TextView>(id.tvTry))
        val config = ConfigLoader.getInstance()
        config.loadConfig()
        val promo = config.config
        // With no promo config, the layout texts (or the unlocked text set above) stay as they
        // are.
        if (promo != null) {
            val text =
                if (TextUtils.isEmpty(promo.main_dialog_button)) CameraApp.getGlobalContext().getText(R.string.z1) else promo.main_dialog_button
            // Labels longer than 8 characters are cut: a 10-character label keeps its first 8
            // characters, and an 8-character label is kept whole. This also replaces the unlocked
            // text set above.
            findViewById<TextView>(id.tvTry).text = if (text.length > 8) text.subSequence(0, 8).toString() else text
            findViewById<TextView>(id.tvTips).text =
                if (TextUtils.isEmpty(promo.tips)) CameraApp.getGlobalContext().getText(R.string.z0) else promo.tips
        }
        // Ad preloading runs on a background thread and is not awaited.
        Task.callInBackground {
            AdEventObserver.getInstance().preload()
        }
        preLoadGoodList()
        // Reset to false and phase 0 only in onBackPressed.
        BaseFragment.setEnabled(true)
        BaseFragment.setPhase(1)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Leaving through shakeOrTry's finish() also lands here with exited false, so that path
        // logs "close" too.
        if (!exited) EventTracker.track("new_guide", type = "close")
        // Drops any pending auto trigger so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null)
        pulseAnimation?.cancel()
        pulseAnimation = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts another delayed auto trigger (3000 ms unless AssetHelper supplies
        // another value); once tryClicked is set, extra runs return early.
        if (isVip) {
            StatReporter.reportWithSource("guide_fourth", "", "")
            handler.postDelayed(
                { onAutoTry() },
                AssetHelper.getLong("2Gmk18i", 3000L)
            )
        }
    }

    private fun shakeTryButton() {
        // The pulse is stopped so the shake can play, and the end listener restarts it with the
        // same instance.
        pulseAnimation?.cancel()
        val anim = AnimationUtils.loadAnimation(this, R.anim.br)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                startPulseAnimation(findViewById<TextView>(id.tvTry))
            }
        })
        findViewById<TextView>(id.tvTry)?.startAnimation(anim)
    }

    private fun preLoadGoodList() {
        // The call only warms up the goods list and discards the result; lifecycleScope cancels it
        // on destroy, and any exception is printed rather than thrown.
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

    override fun setupCustomStatusBar() {
        val bar = ImmersionBar.with(this)
        bar.hideBar(BarHide.FLAG_HIDE_BAR)
        bar.autoDarkModeEnable(true)
        bar.init()
    }

    // ==================== 引导动画 ====================

    /** 按钮脉冲缩放动画 */
    private fun startPulseAnimation(target: View?) {
        // A null target is ignored, so lookups that can return null are passed straight in.
        if (target == null) return
        if (pulseAnimation == null) {
            // Scales to 90% about the view's centre, 600 ms each way, reversing forever, so one
            // full pulse takes 1200 ms.
            pulseAnimation = ScaleAnimation(
                1.0f, 0.90f, 1.0f, 0.90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            pulseAnimation!!.duration = 600
            pulseAnimation!!.repeatMode = Animation.REVERSE
            pulseAnimation!!.repeatCount = Animation.INFINITE
        }
        target.startAnimation(pulseAnimation)
    }

    private fun onTryClick(view: View) {
        // "hand" marks a user tap, and onAutoTry reports "auto" in the same slot.
        StatReporter.report("guide_fourth", null, null, null, null, null, "hand", null)
        shakeOrTry()
    }

    private fun onVipClick(view: View) {
        StatReporter.report("guide_fourth", null, null, null, null, null, "hand", null)
        shakeOrTry()
    }

    // ==================== 导航 ====================

    private fun onCardClick(view: View) {
        StatReporter.report("guide_fourth", null, null, null, null, null, "hand", null)
        shakeOrTry()
    }

    private fun onAutoTry() {
        StatReporter.report("guide_fourth", null, null, null, null, null, "auto", null)
        shakeOrTry()
    }

    private fun shakeOrTry() {
        if (tryClicked) return //点击多次
        // A throttled call leaves the guard unset, so a later tap or the auto trigger still opens it.
        if (!ClickThrottle.allow()) return
        // The shown mark is recorded only when the content is unlocked at tap time.
        if (GuideManager.isUnlocked()) {
            GuideManager.markShown()
        }
        tryClicked = true
        EventTracker.track("new_guide", type = "try")
        // The picker is configured with a dark, titled screen, the "cutout" edit function,
        // "new_guide" as source and a listener that reports nothing visible or selectable.
        val builder = PictureConfig.Builder()
        builder.setShowTitle(true)
        builder.setDark(true)
        builder.setCutout(EditFunction("cutout"))
        builder.setSource("new_guide")
        builder.setFlag(true)
        builder.setOverlay(OverlayController())
        builder.setListener(object : PictureAdListener {
            override fun isVisible() = false
            override fun isSelectable() = false
            override fun isAnimated() = false
            override fun onItemClick(clickedDivide: View) {}
        })
        builder.setTheme(AdTheme())
        builder.setAdSize(4)
        MediaSelectActivity.LAUNCHER.start(this, builder.build())
        // Finishing removes the guide, so back from the picker does not return here.
        finish()
    }

    companion object {
        /** Opens the guide for a result, carrying the material and where it was opened from. */
        fun startActivityForResult(activity: androidx.fragment.app.FragmentActivity, requestCode: Int, id: String?,
                price: String?, from: String?, type: String?, category: String?) {
            // Each argument goes into an extra of the same name; null values are still put.
            val intent = android.content.Intent(activity, GuideActivity::class.java)
                .putExtra("id", id).putExtra("price", price).putExtra("from", from)
                .putExtra("type", type).putExtra("category", category)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
