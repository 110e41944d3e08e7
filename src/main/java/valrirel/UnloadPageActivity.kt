/*
 * Shows a screen of options, each of which logs a click event and then opens the cleanup screen,
 * launches a single-image picker for cutouts, shows a dialog, shows a toast and closes, or simply
 * closes. onCreate runs initViews, bindClicks and setupPages in that order, so the pager listener
 * and indicator options exist before the first pages are built. setupPages reads materials from
 * MaterialRepository, splits them into pages and passes them to showPages, which installs a
 * BaseFragment adapter on the pager and resets the indicator. An empty result shows the retry and
 * no-network views instead. Tapping retry disables the retry view and calls runCleanup, whose load
 * callback either rebuilds the pages or enables retry again.
 */
package valrirel

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.filter.camera.lite.R
import com.bramerel.edit.free.CameraApp
import com.gyf.immersionbar.ImmersionBar
import com.camera.core.ui.ShortcutRouter
import app.account.dialog.BannerAdController
import app.account.dialog.PayloadHolder
import app.picker.core.engine.impl.PickerImageEngine
import app.picker.core.engine.impl.PickerScene
import app.picker.core.engine.impl.PickerResultCallback
import app.feature.main.ui.home.panel.pager.Sticker
import app.feature.main.ui.home.panel.pager.adapter.BaseFragment
import app.banner.indicator.IndicatorHelpersKt
import app.gallery.picture.model.PictureConfig
import app.ui.base.BaseActivity
import app.ui.util.ToastUtils
import com.app.base.util.log.EventLogger
import app.ui.base.DisplayUtils
import app.camera.order.ScreenUtils
import app.filter.edit.dialog.FreeAdvertisingDialog
import app.promotion.model2.MaterialRepository

/**
 * The class keeps no fields: views are looked up by id each time they are needed, so all state
 * lives in the layout views, such as the retry view's enabled flag, the pager adapter and the
 * indicator options.
 */
class UnloadPageActivity : BaseActivity() {

    private fun onBackClick(view: View) {
        EventLogger.logClick("unload_page", null, null, "back")
        finish()
    }

    private fun onCleanClick(view: View) {
        EventLogger.logClick("unload_page", null, null, "clear")
        // ShortcutRouter supplies the target class, and the extra tags the launch as the cleanup
        // shortcut. finish follows, so backing out of cleanup does not return to this screen.
        val intent = Intent(this, ShortcutRouter.cleanupActivityClass())
        intent.putExtra("shortcutTag", "shortCleanup")
        startActivity(intent)
        finish()
    }

    private fun onCutClick(view: View) {
        EventLogger.logClick("unload_page", action = "make")
        applyCutoutMode()
    }

    private fun onUninstallClick(view: View) {
        EventLogger.logClick("unload_page", null, null, "unload")
        // A new dialog is created on each tap and shown through this activity's fragment manager.
        // The activity stays open behind it.
        val unloadDialog = FreeAdvertisingDialog()
        unloadDialog.showIfNotShown(supportFragmentManager)
    }

    private fun onCloseAdClick(view: View) {
        EventLogger.logClick("unload_page", null, null, "off_ad")
        ToastUtils.show(this, "已关闭部分广告，VIP可以关更多广告哦，快去畅玩吧！")
        finish()
    }

    private fun onTryClick(view: View) {
        EventLogger.logClick("unload_page", null, null, "try")
        ToastUtils.show(this, "又上线了一大波新内容，快去发现吧！")
        finish()
    }

    private fun onRetryClick(view: View) {
        EventLogger.logClick("unload_page", action = "retry")
        // Disabling the button before starting a reload makes repeat taps do nothing. It is
        // enabled again when the load fails or the result is empty.
        if (view.isEnabled) {
            view.isEnabled = false
            runCleanup()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initViews()
        bindClicks()
        setupPages()
        EventLogger.logShow("unload_page")
    }

    fun setPageListener(pager: PlayPager?) {
        if (pager != null) {
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // The indicator is looked up again on each selection. If that view is missing,
                // only the sync is skipped, and the slide event is still logged.
                override fun onPageSelected(position: Int) {
                    val indicator = findViewById<BannerIndicator>(R.id.indicatorPlay)
                    indicator?.onPageSelected(position)
                    EventLogger.logClick("unload_page", action = "slide")
                }
            })
        }
    }

    fun initViews() {
        val view = findViewById<TextView>(R.id.tvCut)!!
        // 0 is View.VISIBLE, so the make-entry show event is logged only when the layout leaves
        // tvCut visible.
        if (view.visibility == 0) {
            EventLogger.logShow("unload_page", target = "make")
        }
        ImmersionBar.setStatusBarView(this, findViewById<Space>(R.id.statusBar))
        // When the width-to-height quotient from ScreenUtils is greater than 1, the spacer is made
        // visible with an 85dp height, and view1 gets a 50dp top margin.
        if (ScreenUtils.getScreenWidth(this) / ScreenUtils.getScreenHeight(this) > 1) {
            findViewById<androidx.legacy.widget.Space>(R.id.space)!!.visibility = 0
            findViewById<androidx.legacy.widget.Space>(R.id.space)!!.getLayoutParams().height = DisplayUtils.dp(this, 85.0f).toInt()
            (findViewById<View>(R.id.view1)!!.getLayoutParams() as ConstraintLayout.LayoutParams).topMargin = DisplayUtils.dp(this, 50.0f).toInt()
        }
        val builder = SpannableStringBuilder("预计释放60%占用空间")
        // This colors indices 4 to 6, the "60%" part, in red. 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 7, 33)
        findViewById<TextView>(R.id.tvCleanCacheTips)!!.text = builder
        val builder2 = SpannableStringBuilder("屏蔽100%非核心广告")
        // The same styling covers indices 2 to 5, the "100%" part.
        builder2.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 6, 33)
        findViewById<TextView>(R.id.tvAdTips)!!.text = builder2
        setPageListener(findViewById<PlayPager>(R.id.vpPlay))
        val indicator = findViewById<BannerIndicator>(R.id.indicatorPlay)
        if (indicator != null) {
            // The indicator options have to be set here, because showPages later calls
            // getIndicatorOptions().setPageCount on them.
            indicator.setIndicatorOptions(IndicatorHelpersKt.createIndicatorOptions(this, false))
        }
    }

    fun applyCutoutMode() {
        // Builds a picker configuration tagged "cutout" with camera, preview and single pick
        // turned on and with the picker engine, result callback and banner controller attached.
        // MediaSelectActivity's launcher then starts it with this activity as host.
        val launcher = MediaSelectActivity.LAUNCHER
        val config = PictureConfig.Builder()
        config.setShowCamera(true)
        config.setPreview(true)
        config.setShareRequest(PickerScene("cutout"))
        config.setTag("cutout")
        config.setSinglePick(true)
        config.setOverlay(PickerImageEngine())
        config.setTrackingListener(PickerResultCallback())
        config.setBannerController(BannerAdController())
        config.setMaxCount(4)
        launcher.launch(this, config.build())
    }

    fun setupPages() {
        val list = MaterialRepository.fetch(11)
        // A null list and an empty list take the same path. Retry and no-network become visible,
        // and retry is enabled again, which undoes the disable done in onRetryClick.
        if (list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvRetry)!!.visibility = 0
            findViewById<TextView>(R.id.tvRetry)!!.isEnabled = true
            findViewById<TextView>(R.id.tvNoNetwork)!!.visibility = 0
            return
        }
        findViewById<TextView>(R.id.tvRetry)!!.visibility = 8
        findViewById<TextView>(R.id.tvNoNetwork)!!.visibility = 8
        // Items per page come from Sticker's span count.
        val pageSize = Sticker.getSpanCount()
        val pages = ArrayList<PayloadHolder>()
        // This rounds the page count up. With 10 items and a page size of 4, the remainder is 2
        // and 10 / 4 is 2, giving 3 pages; 8 items would give exactly 2 pages.
        val remainder = list.size % pageSize
        var pageCount = list.size / pageSize
        if (remainder != 0) {
            pageCount = if (remainder < pageSize) 1 + pageCount else pageCount
        }
        // Split the materials into pages of pageSize items; the last page takes the rest.
        if (pageCount > 0) {
            var start = 0
            var page = 0
            while (true) {
                val baseFragment = PayloadHolder()
                // Every page except the last covers [start, (page + 1) * pageSize). With 10 items
                // and a page size of 4, that gives 0 to 4 and 4 to 8, and the last page takes 8 to
                // 10.
                if (page != pageCount - 1) {
                    baseFragment.setItems(list.subList(start, page * pageSize + pageSize))
                    start = start + pageSize
                } else {
                    baseFragment.setItems(list.subList(start, list.size))
                    start = list.size - 1
                }
                pages.add(baseFragment)
                // The loop stops after pageCount pages, so the start value written for the last
                // page is never read.
                if (page + 1 >= pageCount) {
                    break
                }
                page++
            }
        }
        showPages(pages)
    }

    override fun setupCustomStatusBar() {
        val bar = ImmersionBar.with(this)
        // The status bar gets the st color with light text, and the navigation bar gets
        // colorAccent. fitsSystemWindows is off, which leaves the statusBar Space set in initViews
        // to take the status bar's place.
        bar.statusBarColor(com.lanlevel.cameraaccts.R.color.st)
        bar.statusBarDarkFont(false)
        bar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent)
        bar.fitsSystemWindows(false)
        bar.init()
    }

    fun bindClicks() {
        findViewById<TextView>(R.id.tvCleanCache)!!.setOnClickListener { onCleanClick(it) }
        findViewById<TextView>(R.id.tvTry)!!.setOnClickListener { onTryClick(it) }
        findViewById<TextView>(R.id.tvContinueUnInstall)!!.setOnClickListener { onUninstallClick(it) }
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tvCloseAd)!!.setOnClickListener { onCloseAdClick(it) }
        findViewById<TextView>(R.id.tvCut)!!.setOnClickListener { onCutClick(it) }
        // Retry goes through onRetryClick, whose enabled check keeps reloads from overlapping.
        findViewById<TextView>(R.id.tvRetry)!!.setOnClickListener { onRetryClick(it) }
    }


    fun showPages(list: List<PayloadHolder>) {
        if (list.isEmpty()) {
            val view = findViewById<PlayPager>(R.id.vpPlay)
            view?.visibility = 8
        }
        val view = findViewById<PlayPager>(R.id.vpPlay)
        view?.visibility = 0
        // The adapter receives the page list, and its lambda finishes this activity when the
        // adapter invokes it.
        val adapter =
            BaseFragment(true, list) { finish() }

        val pager = findViewById<PlayPager>(R.id.vpPlay)
        pager?.setAdapter(adapter)
        val indicator = findViewById<BannerIndicator>(R.id.indicatorPlay)
        if (indicator != null) {
            // The indicator is sized to the new page count, redrawn and set to page 0, matching
            // the position where a freshly set adapter starts.
            indicator.getIndicatorOptions().setPageCount(list.size)
            indicator.reset()
            indicator.onPageSelected(0)
        }
    }

    fun runCleanup() {
        try {
            // Only a successful load rebuilds the pages. Any exception thrown by load is caught
            // here and nothing else happens.
            // The callback comes on a background thread, so the views are touched on the UI thread.
            MaterialRepository.load(CameraApp.instance()) { success ->
                runOnUiThread {
                    // On success the pages are rebuilt with setupPages, which may still show retry
                    // if the fetched list turns out empty.
                    if (success) {
                        setupPages()
                    } else {
                        // The safe call skips the update if the view is absent. Otherwise a failed
                        // load re-enables retry so the user can tap again.
                        findViewById<TextView>(R.id.tvRetry)?.isEnabled = true
                    }
                }
            }

        } catch (e: Exception) {
        }
    }
    override fun getLayoutResId(): Int {
        // Every findViewById in this class looks up its ids in this layout, and the non-null
        // assertions assume each of those ids is present there.
        return com.lanlevel.cameraaccts.R.layout.bt
    }
}
