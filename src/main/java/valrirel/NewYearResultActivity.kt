/*
 * Shows the screen that follows saving an image. It loads the saved picture, lists share targets,
 * and shows a bouncing remove-watermark entry that triggers a rewarded ad; it can also show a
 * promo dialog. onCreate attaches a SaveResultPresenterImpl first, then parseIntent copies the
 * intent's paths and statistic record into fields and into the presenter, and setupViews wires the
 * views; both rely on the presenter already existing. The presenter reports back through the
 * SaveResultView callbacks, and the pause, resume, stop and destroy callbacks are forwarded to it.
 * onDestroy stops the bounce animation and deletes cached image files.
 */
package valrirel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import widget.view.image.ResultImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.filter.camera.lite.R
import com.lanlevel.cameraaccts.R as AppR
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import app.ui.base.BaseActivity
import app.ui.base.LoadState
import app.camera.core.module.HomeHotDialogConfig
import app.common.core.shared.NewUserState
import app.payment.config.RemoteConfig
import app.promotion.model.FeedBean
import app.display.hdr.device.feed.type.MaterialTypeMapper
import app.camera.core.module.home.HomeHotDialogFragment
import app.deeplink.navigation.DeepLinks
import app.banner.AppInitializer
import app.camera.core.feature.result.WaterMarkDialog
import app.camera.core.feature.result.view.SaveResultView
import app.camera.core.module.save.dialog.RemoveWatermarkDialog
import app.camera.core.feature.result.adapter.SaveResultAdapter
import app.camera.core.feature.result.presenter.impl.SaveResultPresenterImpl
import app.display.hdr.device.ShareContext
import app.share.adapter.ShareAdapter
import app.share.ui.AppInfo
import app.camera.core.module.stat.EventTracker
import ads.consent.bridge.FlowCardLogger
import app.camera.order.ListenerRegistry
import app.camera.core.feature.util.AppContext
import app.ui.util.ToastUtils
import app.config.AppConfig as FeatureSwitch
import app.camera.order.MediaFiles
import app.module.square.material.bean.MaterialBean
import app.sizing.DetailRecord

class NewYearResultActivity : BaseActivity(), SaveResultView {
    private var presenter: SaveResultPresenterImpl? = null
    private var adapter: WaterMarkDialog? = null
    private var source = 0
    private var share: SaveResultAdapter? = null
    // 是否已提示过保存位置
    private var retouch = false
    private var mediaFiles: DetailRecord? = null
    private var shareIcon: ShareAdapter? = null
    private var path: String = ""
    private var marketImagePath: String = ""
    /**
     * Output buffer reused by reportVisibleMaterials for per-span positions;
     * StaggeredGridLayoutManager rejects an array shorter than its span count, so this fits grids
     * of at most two spans.
     */
    private val offset = IntArray(2)
    /**
     * Ids of materials already logged, so each material is reported at most once per activity
     * instance even when it scrolls into view again.
     */
    private val basic = HashSet<Long>()
    private val shareIconCount = 3
    /**
     * Holds the default placement until parseIntent recomputes it from the source extra; every
     * rewarded-ad show or cancel call passes this value.
     */
    private var reportByPosition = "PickU2_ResSave_Rewarded"
    /**
     * Every path here is deleted in onDestroy, and getCachePath returns the last entry.
     */
    private val cachePathList = ArrayList<String>()
    /**
     * Main-looper handler used only for the delayed save-location toast; onPause clears all of its
     * pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var bounceAnimator: ValueAnimator? = null

    override fun getRecyclerView(): RecyclerView {
        TODO("Not yet implemented")
    }

    override fun onViewCreated() {
        SaveResultView.DefaultImpls.onViewCreated(this)
    }

    override fun getSubtitleText(): String {
        return SaveResultView.DefaultImpls.getSubtitleText(this)
    }

    override fun getLayoutResId(): Int {
        return AppR.layout.activity_complete_page
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, AppR.anim.page_close_exit)
    }

    /**
     * A matching result only refreshes the first adapter item with a "subscribe" payload, so that
     * item can rebind partially instead of fully.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 请求码 1021 返回成功时刷新第一项
        if (requestCode == 1021 && resultCode == RESULT_OK) {
            share?.notifyItemChanged(0, "subscribe")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the enter transition applies to this launch.
        overridePendingTransition(AppR.anim.page_open_enter, AppR.anim.page_open_exit)
        super.onCreate(savedInstanceState)
        // The presenter must be attached and stored before parseIntent, because parseIntent pushes
        // the statistic and image paths into it through null-safe calls that would silently skip
        // on a null presenter.
        val resultPresenter = SaveResultPresenterImpl()
        attach(resultPresenter)
        presenter = resultPresenter
        parseIntent()
        // 去水印入口上下弹跳
        val animator = ValueAnimator.ofInt(0, -20, 0)
        bounceAnimator = animator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            println(value)
            findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)!!.translationY = value.toFloat()
            // Re-requests layout on every frame.
            findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)!!.requestLayout()
        }
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setDuration(1000)
        animator.start()
        //弹跳动画代码结束

        setupViews()
        // The page-show event is sent only when the intent carried a statistic record.
        if (mediaFiles != null) {
            EventTracker.show("saved_page", mediaFiles?.source, mediaFiles?.totalLabel, material = mediaFiles?.title, extra = mediaFiles?.note)
        }
        // Uses an explicit == false check, so a null answer from isNewUser also suppresses the
        // dialog; choosing its action opens a deep link and closes this page.
        if (HomeHotDialogConfig.shouldShow(this) && NewUserState.INSTANCE.isNewUser() == false) {
            val dialog = HomeHotDialogFragment.newInstance()
            dialog.setOnActionListener {
                DeepLinks.openDeepLink("xapplink://app.example/cut_edit?cut_mode=group_photo",
                    this@NewYearResultActivity, "CompletePageCoActivity")
                finish()
            }
            dialog.show(supportFragmentManager, "HomeHotDialogFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down before the files it may reference are deleted below.
        presenter?.onDestroy()
        bounceAnimator?.cancel()
        bounceAnimator = null
        // 清除缓存文件
        if (!TextUtils.equals(marketImagePath, path) && !marketImagePath.isBlank()) {
            MediaFiles.deleteFile(this@NewYearResultActivity, marketImagePath)
        }
        for (cachePath in cachePathList) {
            MediaFiles.deleteFile(this@NewYearResultActivity, cachePath)
        }
        shareIcon = null
        share = null
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Tracked only when isNewUser returns exactly true.
        if (NewUserState.INSTANCE.isNewUser() == true) {
            EventTracker.show("\u65b0\u4eba\u53d8\u5e74\u8f7b\u7ed3\u679c\u9875")
        }
        presenter?.onResume()
        // The 500 ms delay is cancelled by onPause, so if the page pauses sooner the toast waits
        // for the next resume; retouch then keeps it to once per activity instance.
        handler.postDelayed({
            if (!retouch) {
                retouch = true
                val txt = getString(AppR.string.save_photo_in_phone)
                showToast(txt, false)
            }
        }, 500)
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    /**
     * Order matters: a visible progress bar is dismissed and the pending rewarded ad cancelled
     * without leaving the page; otherwise the watermark file is deleted, and then the
     * WaterMarkDialog may intercept the exit.
     */
    override fun onBackPressed() {
        if (findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)!!.isShowing) {
            findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)!!.hide()
            presenter?.cancelRewardedAd(reportByPosition)
            return
        }
        if (!isTaskRoot) {
            overridePendingTransition(AppR.anim.page_close_enter, AppR.anim.page_close_exit)
        }
        // This deletion runs before the dialog check, so it happens even when the dialog keeps the
        // user on the page.
        MediaFiles.deleteFile(this, "${AppContext.getWatermarkPath(this)}${File.separator}watermark.png")
        if (adapter?.shouldShow() == true) {
            adapter!!.show(this, "")
            return
        }
        super.onBackPressed()
    }

    // 激励视频广告位
    fun rdavAdReportFlag(): String {
        // A source extra of 1 selects the first placement; any other value, including the
        // missing-extra default of 0, keeps the default one.
        return if (source == 1) "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29" else "PickU2_ResSave_Rewarded"
    }

    /**
     * Missing string extras become empty strings, so path and marketImagePath are never null
     * afterwards.
     */
    fun parseIntent() {
        path = intent.getStringExtra("image_path") ?: ""
        marketImagePath = intent.getStringExtra("no_market_original_bitmap_cache_file_path") ?: ""
        mediaFiles = intent.getSerializableExtra("extra_statistic") as DetailRecord?
        intent.getStringExtra("puzzle_type")
        intent.getIntExtra("picture_count", 0)
        source = intent?.getIntExtra("extra_arg1", 0) ?: 0
        reportByPosition = rdavAdReportFlag()
        intent?.getIntExtra("extra_arg2", 0)
        presenter?.setStatistic(mediaFiles)
        presenter?.setImagePaths(path, marketImagePath)
    }

    fun setupViews() {
        // Without a presenter no view is wired at all, because the image path and share apps both
        // come from it.
        if (presenter == null) {
            return
        }
        adapter = WaterMarkDialog(this@NewYearResultActivity)
        val btnBack = findViewById<ImageView>(R.id.co_back_btn)!!
        val btnDone = findViewById<TextView>(R.id.co_done_btn)!!

        // The cutout tip replaces the subtitle only for the cutout editor source and only when the
        // remote tip flag is on.
        if (TextUtils.equals("cutout_edit_page", mediaFiles?.source)) {
            if (RemoteConfig.isTipEnabled()) {
                findViewById<TextView>(R.id.co_save_tip)!!.setText(AppR.string.cutout_save_tip)
            }
        }

        btnBack.setOnClickListener { v: View? ->
            if (NewUserState.INSTANCE.isNewUser() == true) {
                EventTracker.click("\u65b0\u4eba\u53d8\u5e74\u8f7b\u7ed3\u679c\u9875", button = "\u8fd4\u56de")
            }
            presenter?.trackClick("back", null)
            onBackPressed()
        }
        // When the WaterMarkDialog should show it takes over and the page stays open; otherwise
        // the page closes and message 7 is dispatched to registered listeners.
        btnDone.setOnClickListener { v: View? ->
            if (NewUserState.INSTANCE.isNewUser() == true) {
                EventTracker.click("\u65b0\u4eba\u53d8\u5e74\u8f7b\u7ed3\u679c\u9875", button = "\u5b8c\u6210")
            }
            presenter?.trackClick("done", null)
            if (adapter?.shouldShow() == true) {
                adapter!!.show(this@NewYearResultActivity, "")
            } else {
                closePage()
                ListenerRegistry.dispatch(ListenerRegistry.Message2<Any>(7))
            }
        }

        val rmWatermark = findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)
        rmWatermark?.let { view ->
            val mt = mediaFiles
            // The entry is visible only when the feature switch is on, the statistic record exists
            // with enabled true, and the host app is not the PICKU editor; a null record hides it.
            val shouldShow = FeatureSwitch.isEnabled(view.context) && mt?.enabled == true &&
                    !ShareContext.isApp(ShareContext.EditorApp.PICKU)
            view.visibility = if (shouldShow) View.VISIBLE else View.GONE
            view.setOnClickListener {
                presenter?.showRewardedAd(reportByPosition)
                presenter?.trackClick("watermark", null)
            }
        }

        val llShareTo = findViewById<LinearLayout>(R.id.ll_co_share_to)
        llShareTo?.let { view ->
            view.visibility = if (FeatureSwitch.isEnabled(view.context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Disk caching is off, so the file is read again from disk each time;
        // onRemoveWatermarkResult relies on this to show the rewritten image at the same path.
        Glide.with(this@NewYearResultActivity).load(presenter?.getPath(false)).dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ResultImageView>(R.id.co_iv_image)!!)
        val shareContext = ShareAdapter(this@NewYearResultActivity, presenter?.getShareApps(), shareIconCount, object : ShareAdapter.ImageLoader {
            override fun onAppSelected(info: AppInfo) {
                presenter?.onShareClick(info)
            }

            override fun onMoreClicked() {
                // A null app info is passed for the "more" option.
                presenter?.onShareClick(null)
            }
        }, 1)
        shareIcon = shareContext
        // The share grid uses shareIconCount columns, the same count passed to the ShareAdapter
        // above.
        findViewById<RecyclerView>(R.id.rv_co_share)!!.layoutManager = StaggeredGridLayoutManager(shareIconCount, StaggeredGridLayoutManager.VERTICAL)

        findViewById<RecyclerView>(R.id.rv_co_share)!!.adapter = shareIcon
    }

    fun getCachePath(): String {
        // Returns the most recently added cache path, or the picture's own path when none exist.
        if (cachePathList.size > 0) {
            return cachePathList[cachePathList.size - 1]
        }
        return path
    }

    override fun showFeedData(position: MutableList<FeedBean>, result: Boolean) {
        // A true result replaces the list, and reporting is posted so it runs after the
        // RecyclerView has laid out the new items; false appends a page and reports nothing.
        if (result) {
            share?.setData(position)
            val rv = findViewById<RecyclerView>(R.id.rv_content) ?: return
            rv.post {
                reportVisibleMaterials()
            }
        } else {
            share?.addData(position)
        }
    }

    override fun showRemoveWatermarkDialog() {
        val dialog = RemoveWatermarkDialog()
        dialog.setOnWatchAdListener {
            presenter?.showRewardedAd(reportByPosition)
        }
        dialog.setOnCloseListener {
            presenter?.onRemoveCancel()
        }
        dialog.show(supportFragmentManager, "removeWaterMark")
    }

    /**
     * A null flag means failure: if the message is non-blank the state becomes NET_ERROR and the
     * message is shown as a toast; a blank message changes nothing. true maps to COMPLETE and
     * false to NO_DATA.
     */
    override fun onLoadMoreResult(flag: Boolean?, url: String?) {
        if (flag == null) {
            if (url != null && !url.isBlank()) {
                share?.setLoadState(LoadState.NET_ERROR)
                ToastUtils.showToast(this@NewYearResultActivity, url)
            }
        } else if (flag == true) {
            share?.setLoadState(LoadState.COMPLETE)
        } else if (flag == false) {
            share?.setLoadState(LoadState.NO_DATA)
        }
    }

    fun closePage() {
        if (!isTaskRoot) {
            overridePendingTransition(AppR.anim.page_close_enter, AppR.anim.page_close_exit)
        }
        // Runs the app initializer before finishing.
        AppInitializer.INSTANCE.init(this@NewYearResultActivity, null)
        finish()
    }

    override fun showFeedLoading() {
        findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)!!.show()
    }

    override fun hideFeedLoading() {
        findViewById<CircleProgressBar>(R.id.circle_co_progress_bar)!!.hide()
    }

    /**
     * value is the item index and is applied only within 0..itemCount-1; for example, with 5 items
     * an index of 5 is ignored. x equal to 1 updates the item, and any other value removes it.
     */
    override fun onFeedItemChanged(feedBean: FeedBean, value: Int, x: Int) {
        val share = share ?: return
        val index = share.itemCount - 1
        if (!(value < 0 || value > index)) {
            if (x == 1) {
                share.updateItem(feedBean, value)
            } else {
                share.removeItem(feedBean, value)
            }
        }
    }

    fun reportVisibleMaterials() {
        val linearLayoutManager: RecyclerView.LayoutManager? = findViewById<RecyclerView>(R.id.rv_content)!!.layoutManager
        if (linearLayoutManager !is StaggeredGridLayoutManager) return
        // The first position comes from span 0 and the last from span 1 of the same shared buffer.
        val firstItemPosition = linearLayoutManager.findFirstVisibleItemPositions(offset)[0]
        val lastItemPosition = linearLayoutManager.findLastVisibleItemPositions(offset)[1]
        val sticker: SaveResultAdapter = share ?: return
        val max = sticker.itemCount - 1
        // Nothing is reported when no first position is found. The last adapter item is never
        // reported: the range is cut off before it.
        if (firstItemPosition < 0) {
            return
        }
        // Example: with 10 items (max 9) and a last visible position of 12, the loop runs from the
        // first visible position up to 8.
        for (i in firstItemPosition..minOf(lastItemPosition, max - 1)) {
            val favor = sticker.getData(i)?.data
            if (favor !is MaterialBean) continue
            if (basic.contains(favor.id)) continue
            // The logged position is i - 1, so adapter index 3 is reported as "2".
            FlowCardLogger.logFlowCard(favor.getName().toString(), favor.getPath().toString(), "material",
                MaterialTypeMapper.INSTANCE.getType(favor), (i - 1).toString(), favor.getSource(), "saved_page", favor.getExtra())
            //记录上报过的材料图
            basic.add(favor.id)
        }
    }

    override fun onRemoveWatermarkResult(result: Boolean) {
        if (result) {
            // On success the image is reloaded, a success toast is shown and the entry is hidden
            // so it cannot be used again; on failure only an error toast appears.
            Glide.with(this@NewYearResultActivity).load(presenter?.getPath(false))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ResultImageView>(R.id.co_iv_image)!!)
            val txt = getString(AppR.string.remove_watermark_suc)
            showToast(txt, false)
            findViewById<LinearLayout>(R.id.ll_co_remove_water_mark)!!.visibility = View.GONE
        } else {
            val txt = getString(AppR.string.remove_watermark_failed)
            showToast(txt, true)
        }
    }

    /**
     * type true selects the error icon and color, false the success ones; the icon and container
     * are optional views and are skipped when absent.
     */
    override fun showToast(message: String, type: Boolean) {
        val resId: Int
        if (type) {
            resId = AppR.drawable.ic_toast_error
            findViewById<TextView>(R.id.tv_co_toast)!!.setTextColor(ContextCompat.getColor(this, AppR.color.toast_error_text))
        } else {
            resId = AppR.drawable.ic_toast_success
            findViewById<TextView>(R.id.tv_co_toast)!!.setTextColor(ContextCompat.getColor(this, AppR.color.toast_normal_text))
        }
        val leftIcon: ImageView? = findViewById<ImageView>(R.id.iv_co_toast)
        if (leftIcon != null) {
            leftIcon.setImageResource(resId)
        }
        findViewById<TextView>(R.id.tv_co_toast)!!.text = message
        val container: LinearLayout? = findViewById<LinearLayout>(R.id.ll_co_toast_container)
        if (container != null) {
            container.visibility = View.VISIBLE

            // 设置透明度动画，从0渐变为1
            val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f)
            alphaAnimator.setDuration(800)
            alphaAnimator.start()

            //三秒后隐藏提示
            container.postDelayed({
                findViewById<LinearLayout>(R.id.ll_co_toast_container)?.visibility = View.GONE
            }, 3000)
        }
    }
}
