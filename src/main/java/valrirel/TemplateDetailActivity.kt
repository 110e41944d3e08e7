/*
 * Shows one category's template resources as a horizontally snapping, one-page-at-a-time list,
 * with feed ads merged in, and opens the chosen template in the cutout editor. onCreate reads the
 * launch source into ids and a preselected resource, creates the feed ad manager, wires the header
 * and then loads the list on a coroutine; once the list arrives, setupRecycler runs again to size
 * the pages, build the adapter and scroll to the selection. Opening a resource always goes through
 * updateItemPosition, which chooses between a reward ad, a full-screen ad and the template
 * download before launching the editor. All position-based code (adapter, indicator, scroll
 * listener, ad deletion, favourites) indexes the shared dataList, so ads and resources share one
 * index space.
 */
package valrirel

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.sybetro.account.AccountLoginDialogActivity
import app.account.cancel.SessionManager
import app.account.cancel.SwitchConfigKt
import app.ui.base.BaseActivity
import app.ui.base.DisplayUtils
import com.filter.camera.lite.AppConfig
import com.filter.camera.lite.R
import com.filter.camera.lite.ads.CloseAdDialog
import com.filter.camera.lite.ads.FeedAdManager
import app.ui.camera.feature.ad.reward.RewardAdPreloader
import com.filter.camera.lite.ads.feed.FeedAdItem
import com.filter.camera.lite.ads.listener.OnAdDeleteListener
import app.display.core.DensityUtil
import app.payment.config.RemoteConfig
import app.hairstyle.picture.navigation.route.DeepLinkRouter
import app.ad.flow.nativead.AdLoader
import app.sticker.template.download.TemplateDownloader
import app.base.core.common.ads.FullScreenAdHelper
import app.net.http.ApiException
import app.common.base.module.net.template.api.TemplateApi
import app.display.hdr.device.tracking.EventTracker
import app.download2.sticker.resource.model.AppContext as ResourceInfo
import app.common.core.base.helper.ClickThrottle
import app.ui.indicator.PageIndicatorView
import app.ui.util.ToastUtils
import app.camera.order.ScreenUtils
import app.display.hdr.device.ShareContext
import app.page.model.PageNode
import app.resource.lock.db.ResourceLocks
import com.reward.unlock.config.remote.ads.RewardUnlockConfig
import app.bar.core.ImmersiveBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.core.TextPair
import app.core.network.info.NetworkUtils

/**
 * Template detail page: pages through the template resources of a category (with feed ads
 * mixed in), handles reward unlocking, favourites and the template download before editing.
 */
class TemplateDetailActivity : BaseActivity(), ExceptionLayout.ReloadListener {

    private var scaleAnimation: ScaleAnimation? = null
    /** Resource handed over by the NewEraSDK entry. */
    private var currentItem: ResourceInfo? = null
    /** Id of the resource a reward ad is being shown for. */
    private var pendingAdId: String? = null
    /**
     * Created in initFeedAd before setupRecycler; it merges ads into the resource list and
     * supplies replacement ads for empty slots.
     */
    private var feedAdManager: FeedAdManager? = null
    /** Shift the list a little after the first scroll so the neighbouring pages peek in. */
    private var needScrollOffset: Boolean = false
    /**
     * Created on first use in updateItemPosition and reused after that; the 9000 branch of
     * onActivityResult asks it whether to resume opening a page.
     */
    private var adItem: FullScreenAdHelper? = null
    /**
     * Category id taken from a deep link or route extras; 0 means none was given, and loadData
     * then falls back to pageNode or currentItem.
     */
    private var templateId: Long = 0L
    /** Set when the page is left via back, so no close event is reported on destroy. */
    private var rewardFlag: Boolean = false
    private var pageIndicator: PageIndicatorView? = null
    private var adapter: TemplateDetailAdapter? = null
    /** Position to open once the ad started from [updateItemPosition] returns. */
    private var pendingNextIndex: Int = 0
    /**
     * Id checked against ResourceLocks in loadData to tell whether the whole group is already
     * unlocked.
     */
    private var templateIdValue: Long = 0L
    /**
     * When non-null, its id, name and cover size take precedence over currentItem in every lookup
     * that checks it first.
     */
    private var pageNode: PageNode? = null
    /**
     * Raw server list; setupRecycler leaves the list view untouched until this is non-null and
     * non-empty.
     */
    private var items: List<ResourceInfo>? = null
    private var rewardAd: AdLoader? = null
    /**
     * Index to scroll to after building the list. It comes from an intent extra or from matching
     * selectPosition, and it is -1 when no id matches, which the <= 0 check in setupRecycler
     * treats as no scroll.
     */
    private var selectIndex: Int = 0
    private var loadingDialog: CloseAdDialog? = null
    /**
     * Reported with exposure and click events only for the resource whose id equals
     * selectPosition.
     */
    private var strategy: String? = null
    /** Resources and feed ads as shown in the list. */
    private var dataList: MutableList<Any>? = null
    /**
     * Ids already reported by reportExposure, so each resource card is reported at most once while
     * this activity lives.
     */
    private val exposedIds = HashSet<String>()
    /**
     * Holds a resource id, not an index; it is compared with ResourceInfo.id.
     */
    private var selectPosition: String = ""
    private var title: String = ""
    /**
     * Evaluated once when the activity is constructed, so a config change made later is not seen
     * by updateCurrent.
     */
    private val hasAccess: Boolean = RewardUnlockConfig.isEnabled() || RewardUnlockConfig.isPro()
    /**
     * One placement key shared by load, cancel and preload, so all three refer to the same reward
     * ad.
     */
    private val rewardPlacement: String = "TEMPLATE_SAVE_Reward"
    /**
     * Cancelled and set to null in onDestroy, so later launches through scope?. do nothing instead
     * of touching destroyed views.
     */
    private var scope: CoroutineScope? = MainScope()
    /**
     * One downloader per page; its state is checked before each start, so only one template
     * download runs at a time.
     */
    private var downloader: TemplateDownloader? = TemplateDownloader()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Resumes opening the page remembered in pendingNextIndex when the helper reports it
            // did not handle the result; with no helper, null == false is false and nothing
            // happens.
            9000 -> if (adItem?.handle(this) == false) updateItemPosition(pendingNextIndex)
            // Redraws every page so changed state shows after a successful return.
            10086 -> if (resultCode == RESULT_OK) adapter?.notifyDataSetChanged()
            // 20001 is the login request started from the favourite click; refresh mode keeps the
            // current selectIndex.
            20001 -> loadData(true)
        }
    }

    override fun onBackPressed() {
        // Set before anything else, so even a swallowed back press suppresses the close event in
        // onDestroy.
        rewardFlag = true
        EventTracker.trackClick("template_detail_page", "back")
        val loader = findViewById<LoadingView>(R.id.circle_progress_bar)
        // While the reward ad loader is showing, back is consumed so the ad flow is not
        // interrupted; only a cancel event is reported.
        if (loader.visibility == View.VISIBLE) {
            EventTracker.trackClick("click_ad_pre", "temp_detail", pendingAdId, "cancel")
            return
        }
        if (downloader?.getState() == TemplateDownloader.AppContext.DOWNLOAD_TEMPLATE) {
            // A download in progress is reset before leaving.
            downloader?.reset()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: setupRecycler reads title and loadData reads the ids it fills in.
        parseIntent()
        // Must run before setupRecycler, whose mergeAds call uses this manager; with no manager,
        // dataList stays null and no pages appear.
        initFeedAd()
        // At this point items is still null, so only the header, next button, reload hook and ad
        // preload are set up; the list itself is built when loadData succeeds.
        setupRecycler()
        loadData()
        EventTracker.track("template_detail_page")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending reward ad so its callbacks do not reach this destroyed page.
        rewardAd?.cancel(rewardPlacement)
        scope?.cancel()
        scope = null
        // A download still running no longer calls back into this page; its zip is kept.
        downloader?.setCallback(null)
        downloader = null
        scaleAnimation?.cancel()
        scaleAnimation = null
        // Detaches the dialog listener so the dialog holds no reference back to this page.
        loadingDialog?.setListener(null)
        loadingDialog = null
        if (!rewardFlag) EventTracker.trackClick("template_detail_page", "close")
    }

    override fun onRestart() {
        super.onRestart()
        // After returning from another screen, the next button is recomputed for the page that is
        // fully visible.
        val manager = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as? LinearLayoutManager ?: return
        // -1 means no page is fully visible, for example in the middle of a scroll; the button is
        // then left as it is.
        val first = manager.findFirstCompletelyVisibleItemPosition().takeIf { it != -1 } ?: return
        val item = dataList?.get(first) ?: return
        if (item is ResourceInfo) {
            updateCurrent(item)
        } else {
            hideNext()
        }
        // Redraws all pages, since unlock or favourite state may have changed while away.
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // The updating flag is consumed once here, so the close dialog shows at most once per flag
        // set.
        if (AppConfig.isUpdating()) {
            AppConfig.setUpdating(false)
            if (SwitchConfigKt.isSwitchOn()) {
                showCloseDialog()
            }
        }
    }

    /**
     * Picks the dark or the light layout from the remote config.
     */
    override fun getLayoutResId(): Int =
        if (RemoteConfig.isDark()) com.lanlevel.cameraaccts.R.layout.ap else com.lanlevel.cameraaccts.R.layout.ao

    private fun loadRewardAd(position: Int, resourceId: String) {
        EventTracker.track("loading", "template_detail_page")
        // Remembered for the ad events reported by the callbacks below.
        pendingAdId = resourceId
        findViewById<LoadingView>(R.id.circle_progress_bar).reset()
        val manager = rewardAd ?: AdLoader()
        // The loader is kept so onDestroy can cancel its placement.
        rewardAd = manager
        // The callback is registered before load, so a fast result is not missed.
        manager.show(this, object : AdLoader.AdCallback {
            override fun onDone() {
                (dataList?.get(position) as? ResourceInfo)?.isUnlocked = true
                findViewById<LoadingView>(R.id.circle_progress_bar).postDelayed({
                    // Re-enters updateItemPosition after 200 ms, which now goes on to the
                    // full-screen ad or the download.
                    updateItemPosition(position)
                    findViewById<LoadingView>(R.id.circle_progress_bar).hide()
                }, 200L)
                EventTracker.trackClick("click_ad_pre", "temp_detail", pendingAdId, "success")
            }

            override fun onError(error: TextPair?) {
                findViewById<LoadingView>(R.id.circle_progress_bar).hide()
                ToastUtils.show(this@TemplateDetailActivity, com.lanlevel.cameraaccts.R.string.ac5)
                findViewById<LoadingView>(R.id.circle_progress_bar).postDelayed({
                    findViewById<LoadingView>(R.id.circle_progress_bar).hide()
                }, 200L)
                EventTracker.trackClick("click_ad_pre", "temp_detail", pendingAdId, "fail")
            }

            override fun onAdImpression() {
                findViewById<LoadingView>(R.id.circle_progress_bar).hide()
                EventTracker.trackClick("click_ad_pre", "temp_detail", pendingAdId, "impresstion")
            }

            // Closed without the reward: the item stays locked.
            override fun onSkip() {
                findViewById<LoadingView>(R.id.circle_progress_bar).hide()
            }
        })
        manager.load(rewardPlacement)
    }

    /** Reports every visible, not yet reported resource card once. */
    private fun reportExposure() {
        // Does nothing if the list has no linear layout manager yet.
        val manager = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as LinearLayoutManager? ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // Guards against a visible range that is empty (-1) or beyond dataList, for example right
        // after items were removed.
        if (first >= 0 && first <= last && last < (dataList?.size ?: 0)) {
            for (i in first..last) {
                val obj = dataList?.get(i)
                if (obj is ResourceInfo && !exposedIds.contains(obj.id)) {
                    // Category id for the event: pageNode id first, then templateId when there is
                    // no currentItem, otherwise currentItem's title.
                    val categoryId = when {
                        pageNode != null -> pageNode?.getId()?.toString()
                        currentItem == null -> templateId.toString()
                        else -> currentItem?.title
                    }
                    EventTracker.track(
                        "template_card",
                        "template_detail_page",
                        obj.id,
                        obj.recId,
                        i.toString(),
                        obj.dimension.toString(),
                        categoryId,
                        if (obj.id == selectPosition) strategy else null,
                        "cutout_template",
                    )
                    exposedIds.add(obj.id)
                }
            }
        }
    }

    private fun updateCurrent(item: ResourceInfo) {
        // Tells the downloader which resource is on screen.
        downloader?.setCurrent(item)
        val layoutNext = findViewById<LinearLayout>(R.id.ll_next)
        val ivNext = findViewById<ImageView>(R.id.iv_next)
        val tvDownloadFileSize = findViewById<TextView>(R.id.tv_download_file_size)
        // Resets the button to its default look first, so a lock hint from the previous page never
        // lingers.
        layoutNext.visibility = View.VISIBLE
        layoutNext.setBackgroundResource(com.lanlevel.cameraaccts.R.drawable.ft)
        ivNext.visibility = View.GONE
        tvDownloadFileSize.visibility = View.GONE
        findViewById<TextView>(R.id.tv_next).text = getString(com.lanlevel.cameraaccts.R.string.ahj)

        // Locked resources show the unlock hint under the button
        if (item.price > 0 && !SessionManager.INSTANCE.isVip() && !item.isUnlocked && hasAccess && !ResourceLocks.isUnlocked(item.id)) {
            ivNext.visibility = View.VISIBLE
            tvDownloadFileSize.visibility = View.VISIBLE
            ivNext.setImageResource(com.lanlevel.cameraaccts.R.drawable.amo)
            tvDownloadFileSize.visibility = View.VISIBLE
            tvDownloadFileSize.textSize = 12f
            // The ps string is formatted into arj, then only that inserted part is recoloured.
            val template = getString(
                com.lanlevel.cameraaccts.R.string.arj,
                getString(com.lanlevel.cameraaccts.R.string.ps)
            )
            val builder = SpannableString(template)
            val span = ForegroundColorSpan(ContextCompat.getColor(this, com.lanlevel.cameraaccts.R.color.dd))
            // Span bounds are the first occurrence of ps and its length; for example, if ps is 4
            // characters long and starts at index 10, the span covers 10 to 14.
            val imgStart = template.indexOf(getString(com.lanlevel.cameraaccts.R.string.ps))
            val imgEnd = template.indexOf(getString(com.lanlevel.cameraaccts.R.string.ps)) +
                getString(com.lanlevel.cameraaccts.R.string.ps).length
            builder.setSpan(span, imgStart, imgEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvDownloadFileSize.text = builder
        }
    }

    private fun hideNext() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // an ad page is shown.
        findViewById<LinearLayout>(R.id.ll_next).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_download_file_size).visibility = View.INVISIBLE
    }

    override fun onReload() {
        // Reloads with isRefresh false, so selectIndex is recomputed from selectPosition when
        // templateId is set.
        loadData()
    }

    private fun setupIndicator() {
        val indicator = PageIndicatorView(this).apply {
            // -2 is WRAP_CONTENT in both directions.
            setIndicatorLayoutParams(ViewGroup.LayoutParams(-2, -2))
            setPaddingRes(com.lanlevel.cameraaccts.R.dimen.ek)
            setGapRes(com.lanlevel.cameraaccts.R.dimen.ek)
            setRadiusRes(com.lanlevel.cameraaccts.R.dimen.eo)
            setNormalColorRes(com.lanlevel.cameraaccts.R.color.c2)
            setSelectedColorRes(org.lorvaria.mediation.ssp.R.color.white)
            setSelectedRadiusRes(com.lanlevel.cameraaccts.R.dimen.eo)
            // Counts ad slots too, because it uses dataList rather than items.
            setPageCount(dataList?.size ?: 0)
        }
        // Any earlier indicator is removed first, so repeated setup leaves exactly one.
        findViewById<LinearLayout>(R.id.ll_indicator)?.removeAllViews()
        findViewById<LinearLayout>(R.id.ll_indicator)?.addView(indicator)
        pageIndicator = indicator
    }

    private fun initFeedAd() {
        // The sizes and the event name are passed as they stand; the recycler is handed over so
        // the manager works on this list.
        feedAdManager = FeedAdManager(
            this,
            68,
            DensityUtil.dp2px(68),
            68,
            DensityUtil.dp2px(68),
            "template_detail_page",
            TemplateFeedAdListener(),
            findViewById<RecyclerView>(R.id.rv_template)
        )
    }

    /** Opens the resource at [position]: reward unlock, interstitial or template download. */
    private fun updateItemPosition(position: Int, fromPicture: Boolean = false) {
        // Throttled, so double taps, and the delayed re-entry after a reward ad, start the flow at
        // most once per throttle window.
        if (!ClickThrottle.canClick()) return
        val item = dataList?.getOrNull(position) ?: return
        // Ad pages and out-of-range positions are ignored.
        if (item !is ResourceInfo) return
        // A locked resource first needs a reward ad; loadRewardAd calls back into this method
        // after the reward is earned.
        if (!item.isUnlocked && RewardUnlockConfig.needsUnlock(item.id)) {
            loadRewardAd(position, item.id)
            return
        }
        val ad = adItem ?: FullScreenAdHelper().also { adItem = it }
        // show returning false means no interstitial was shown, so opening goes ahead at once;
        // otherwise the position is remembered in pendingNextIndex.
        if (!ad.show(this, "template_detail", false)) {
            val categoryId = when {
                pageNode != null -> pageNode?.getId()?.toString()
                currentItem == null -> templateId.toString()
                else -> currentItem?.title
            }
            EventTracker.trackClick(
                "template_card",
                "template_detail_page",
                item.id,
                item.recId,
                position.toString(),
                item.dimension.toString(),
                categoryId,
                if (item.id == selectPosition) strategy else null,
                "cutout_template",
                if (fromPicture) "picture" else "button",
            )
            // Only http(s) URLs are downloaded; any other URL reports the click but opens nothing.
            if (item.downloadUrl.isNotBlank() && item.downloadUrl.startsWith("http")) {
                // A download already in progress wins; this tap is dropped.
                if (downloader?.getState() == TemplateDownloader.AppContext.DOWNLOAD_TEMPLATE) return
                // Each call replaces the callback, so only the latest download reports back to the
                // page.
                downloader?.setCallback(object : TemplateDownloader.BitmapCallback {
                    override fun onError() {
                        // On failure the toast tells a network outage apart from other errors.
                        setLoadingVisible(false)
                        if (NetworkUtils.isNetworkAvailable(this@TemplateDetailActivity)) {
                            ToastUtils.show(this@TemplateDetailActivity, com.lanlevel.cameraaccts.R.string.amr)
                        } else {
                            ToastUtils.show(this@TemplateDetailActivity, com.lanlevel.cameraaccts.R.string.a9h)
                        }
                    }

                    override fun onSuccess() {
                        setLoadingVisible(false)
                        // Context handed to the editor: the resource id, its list position, page
                        // id, strategy and topic id.
                        val params = ShareContext()
                        params.resourceId = item.id
                        params.from = "template_detail"
                        params.position = position.toString()
                        params.pageId = item.recId
                        params.strategy = strategy
                        params.categoryId = item.topicId.toString()
                        CutoutEditActivity.launchFromTemplate(this@TemplateDetailActivity, params, item)
                    }

                    override fun onProgress(progress: Int) {
                        // The first progress report swaps the next button for the progress area.
                        setLoadingVisible(true)
                        findViewById<ProgressBar>(R.id.pbDownLoad).progress = progress
                    }

                    override fun onUnzip(progress: Int, total: Int) {}
                })
                downloader?.downloadTemplate(this, item)
            }
        } else {
            pendingNextIndex = position
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            // Swaps only once, while the frame is still GONE; later progress calls just move the
            // bar.
            if (findViewById<FrameLayout>(R.id.flDownload).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_next).visibility = View.INVISIBLE
                findViewById<FrameLayout>(R.id.flDownload).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_next).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flDownload).visibility = View.GONE
            // The bar is reset so the next download starts from 0.
            findViewById<ProgressBar>(R.id.pbDownLoad).progress = 0
        }
    }

    /** Puts a freshly loaded feed ad at [position] in place of an empty ad slot. */
    private fun replaceWithAd(position: Int) {
        // Leaves the slot as it is when no ad is queued or the ad has no native content.
        val ad = feedAdManager?.pollAd() ?: return
        if (ad.getAdHolder()?.getNativeAd() == null) return
        // Replaced in place, so every position and the page count stay the same.
        dataList?.set(position, ad)
        adapter?.setData(dataList ?: emptyList())
    }

    override fun setupCustomStatusBar() {
        // Dark mode gets white bars with dark icons; otherwise the status bar takes a theme color
        // with light icons.
        if (RemoteConfig.isDark()) {
            val bar = ImmersiveBar.with(this)
            bar.statusBarColor(org.lorvaria.mediation.ssp.R.color.white)
            bar.setFitsSystemWindows(true)
            bar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white)
            bar.statusBarDarkFont(true)
            bar.init()
        } else {
            val bar = ImmersiveBar.with(this)
            bar.statusBarColor(com.lanlevel.cameraaccts.R.color.cd)
            bar.setFitsSystemWindows(true)
            bar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white)
            bar.statusBarDarkFont(false)
            bar.init()
        }
    }

    private fun favouriteClick(isAdd: Boolean, resourceId: String, position: Int) {
        scope?.launch(Dispatchers.Main) {
            try {
                // The network call runs on IO; the state and toasts are handled back on Main.
                withContext(Dispatchers.IO) { TemplateApi.updateFavourite(resourceId, isAdd) }
                // The local flag is toggled only after the server accepts the change.
                updateFavouriteState(position, true)
                if (isAdd) {
                    ToastUtils.show(this@TemplateDetailActivity, getString(com.lanlevel.cameraaccts.R.string.fh))
                } else {
                    ToastUtils.show(this@TemplateDetailActivity, getString(com.lanlevel.cameraaccts.R.string.e1))
                }
            } catch (e: ApiException) {
                // With success false, updateFavouriteState changes nothing; only the failure toast
                // shows.
                updateFavouriteState(position, false)
                if (isAdd) {
                    ToastUtils.show(this@TemplateDetailActivity, getString(com.lanlevel.cameraaccts.R.string.fg))
                } else {
                    ToastUtils.show(this@TemplateDetailActivity, getString(com.lanlevel.cameraaccts.R.string.e0))
                }
            }
        }
    }

    /**
     * The dialog is created once and reused on later calls.
     */
    private fun showCloseDialog() {
        (loadingDialog ?: CloseAdDialog().also { loadingDialog = it })
            .show("close", this@TemplateDetailActivity, 110, false)
    }

    private fun setupRecycler() {
        // The title and back icon are black on the dark layout and white on the light one.
        if (RemoteConfig.isDark()) {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.BLACK)
            findViewById<ImageView>(R.id.iv_back).imageTintList = ColorStateList.valueOf(Color.BLACK)
        } else {
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.iv_back).imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Uses the same path as the system back button, so the events and download reset apply
            // here too.
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.ll_next)?.let { layout ->
            layout.setOnClickListener {
                EventTracker.trackClick("template_detail_page", "become")
                val manager = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as? LinearLayoutManager
                    ?: return@setOnClickListener
                // The button acts on the fully visible page; -1 during a scroll fails the
                // getOrNull lookup and nothing opens.
                updateItemPosition(manager.findFirstCompletelyVisibleItemPosition())
            }
            layout.setBackgroundResource(com.lanlevel.cameraaccts.R.drawable.ft)
        }

        val rvTemplate = findViewById<RecyclerView>(R.id.rv_template)
        if (rvTemplate != null) {
            val first = items?.firstOrNull()
            // The list part needs data, so on the first call from onCreate it is skipped.
            if (first != null) {
                // Page size: screen width minus margins, height from the card ratio, capped by the screen height
                val itemWidth = ScreenUtils.getScreenWidth(rvTemplate.context) -
                    DisplayUtils.dp2px(rvTemplate.context, 76f)
                // Height follows a 285:380 card ratio; for example, a 1080 px wide screen at
                // density 3 gives 1080 - 228 = 852, and 380 * 852 / 285 = 1136 px.
                var itemHeight = (380 * itemWidth / 285).toInt()
                val measuredHeight = TemplateItemView.calculateHeight(rvTemplate.context, itemWidth).toInt()
                // A taller height needed by the item view wins over the ratio.
                if (measuredHeight > itemHeight) {
                    itemHeight = measuredHeight
                }
                // Capped at the screen height minus 180 dp; for example, 2340 - 540 = 1800 px, so
                // 1136 is kept.
                val maxHeight = ScreenUtils.getScreenHeight(rvTemplate.context) -
                    DisplayUtils.dp2px(rvTemplate.context, 180f)
                if (itemHeight > maxHeight) {
                    itemHeight = maxHeight.toInt()
                }
                rvTemplate.layoutParams = LinearLayout.LayoutParams(-1, itemHeight)
                // The final size is stored for TemplateItemView to read when it lays out pages.
                TemplateItemView.saveSize(rvTemplate.context, itemWidth, itemHeight)
                // PagerSnapHelper throws if the view already has a fling listener, so it is
                // attached only on the first build.
                if (rvTemplate.onFlingListener == null) {
                    PagerSnapHelper().attachToRecyclerView(rvTemplate)
                }
                rvTemplate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Any scroll state change cancels a running download, since it belongs to
                        // the page being left.
                        if (downloader?.getState() == TemplateDownloader.AppContext.DOWNLOAD_TEMPLATE) {
                            setLoadingVisible(false)
                            downloader?.reset()
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // On idle, the fully visible page drives the indicator, empty ad
                            // slots, exposure reporting and selectIndex.
                            val position = (rvTemplate.layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition()
                            val item = dataList?.getOrNull(position) ?: return
                            pageIndicator?.onPageSelected(position)
                            // An empty ad slot is filled and nothing more is done for this stop.
                            if (item is FeedAdItem && item.getAdHolder()?.getNativeAd() == null) {
                                replaceWithAd(position)
                                return
                            }
                            if (item is ResourceInfo) {
                                reportExposure()
                                selectIndex = position
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val count = dataList?.size ?: 0
                        if (count == 0) return
                        // Page from the scroll offset; for example, 5 pages over a 5000 px range
                        // give 1000 px pages, and an offset of 2400 + 500 lands on page 2.
                        val pageWidth = recyclerView.computeHorizontalScrollRange() / count
                        val offset = recyclerView.computeHorizontalScrollOffset() + pageWidth / 2
                        if (pageWidth == 0) return
                        val page = offset / pageWidth
                        if (page > count - 1) return
                        pageIndicator?.onPageSelected(page)
                        val item = dataList?.get(page) ?: return
                        // A one-time 24 dp shift back after the initial scrollToPosition lets the
                        // previous page peek in.
                        if (needScrollOffset) {
                            needScrollOffset = false
                            recyclerView.scrollBy(-DisplayUtils.dp2px(this@TemplateDetailActivity, 24f).toInt(), 0)
                        }
                        // Keeps the next button in step with the page under the centre while the
                        // list moves.
                        if (item is ResourceInfo) {
                            updateCurrent(item)
                        } else if (item is FeedAdItem) {
                            hideNext()
                            if (item.getAdHolder()?.getNativeAd() == null) {
                                replaceWithAd(page)
                            }
                        }
                    }
                })
                // Added only once, so repeated builds do not stack the spacing.
                if (rvTemplate.itemDecorationCount == 0) {
                    val spacing = DisplayUtils.dp2px(this, 24f).toInt()
                    rvTemplate.addItemDecoration(TemplateItemDecoration(spacing))
                }
                // The button starts out describing the first resource.
                updateCurrent(first)
                // The adapter gets the cover size from pageNode if present, otherwise from
                // currentItem, and 0 if neither is present.
                val width = if (pageNode != null) pageNode?.getCoverWidth() ?: 0 else currentItem?.width ?: 0
                val height = if (pageNode != null) pageNode?.getCoverHeight() ?: 0 else currentItem?.height ?: 0
                val deleteListener = object : OnAdDeleteListener {
                    override fun onDelete(position: Int) {
                        // Only ad items are removed; the ad manager, list, adapter and indicator
                        // are updated together so positions stay in step.
                        if (position >= 0 && position < (dataList?.size ?: 0)) {
                            val item = dataList?.get(position)
                            if (item is FeedAdItem) {
                                feedAdManager?.removeAd(item.getAdKey())
                                dataList?.removeAt(position)
                                adapter?.notifyItemRemoved(position)
                                adapter?.setItems(dataList ?: emptyList())
                                pageIndicator?.setPageCount(dataList?.size ?: 0)
                            }
                        }
                    }
                }
                val onFavouriteClick: (Int) -> Unit = click@{ position ->
                    if (!ClickThrottle.canClick()) return@click
                    // Favourites need a login; the 20001 result reloads the list afterwards.
                    if (!SessionManager.isLoggedIn()) {
                        AccountLoginDialogActivity.launch(this, 20001, "template_detail_page", "")
                        return@click
                    }
                    val list = dataList ?: return@click
                    if (position >= 0 && position < list.size) {
                        val item = dataList?.get(position) as? ResourceInfo ?: return@click
                        // A collectStatus of 0 means the item is not yet a favourite, so the click
                        // adds it; any other value removes it.
                        favouriteClick(item.collectStatus == 0, item.id, position)
                    }
                }
                adapter = TemplateDetailAdapter(width, height, itemWidth.toInt(), deleteListener, onFavouriteClick)
                // Card taps open the page like the button does, but are reported as coming from
                // the picture.
                adapter?.setClickListener { _, position -> updateItemPosition(position, true) }
                // Ads are merged around selectIndex, and dataList is replaced with the merged list
                // that the adapter and every other position lookup then use.
                dataList = feedAdManager?.mergeAds(items, selectIndex)
                adapter?.setData(dataList ?: emptyList())
                rvTemplate.adapter = adapter
                if (!dataList.isNullOrEmpty()) {
                    setupIndicator()
                    // No scroll for the first item or an unmatched (-1) selection.
                    if (selectIndex <= 0) return
                    rvTemplate.scrollToPosition(selectIndex)
                    // The peek shift is skipped at either end, where there is no neighbour on that
                    // side.
                    needScrollOffset = selectIndex != 0 && selectIndex != dataList?.lastIndex
                }
            }
        }
        // The error view's retry button calls onReload.
        findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setReloadOnclickListener(this)
        if (SwitchConfigKt.isSwitchOn()) {
            // With the switch on, the reward ad is preloaded so a later unlock starts sooner.
            RewardAdPreloader.preload(rewardPlacement)
        }
    }

    private fun updateFavouriteState(index: Int, success: Boolean) {
        val list = dataList ?: return
        if (index >= 0 && index < list.size) {
            val item = dataList?.get(index) as? ResourceInfo ?: return
            if (success) {
                // Toggles between 1 and 0; any value other than 1 becomes 1.
                item.collectStatus = if (item.collectStatus != 1) 1 else 0
                adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun parseIntent() {
        // Four launch sources are checked in order: a deep link, route extras, the SDK source tag,
        // and otherwise pageNode with an index extra.
        val uri = intent.data
        if (uri != null && DeepLinkRouter.INSTANCE.isDeepLink(uri)) {
            try {
                // Both extra_id and selected are required; if either is missing, the method
                // returns before the title is read.
                val extraId = uri.getQueryParameter("extra_id") ?: return
                selectPosition = uri.getQueryParameter("selected") ?: return
                templateId = extraId.toLong()
                templateIdValue = extraId.toLong()
                strategy = uri.getQueryParameter("strategy")
            } catch (e: NumberFormatException) {
                // A non-numeric id closes the page; the title below is still read.
                finish()
            }
            title = uri.getQueryParameter("extra_title") ?: ""
        } else if (intent.getBooleanExtra("key_routes", false)) {
            val templateExtra = intent.getStringExtra("key_template") ?: return
            templateId = templateExtra.toLong()
            templateIdValue = templateExtra.toLong()
            selectPosition = intent.getStringExtra("key_select_position") ?: return
            title = intent.getStringExtra("key_title") ?: ""
        } else if (intent.getStringExtra("form_source") == "NewEraSDK") {
            // The resource comes from AdLoader.current(), and its topic gives the group id and the
            // title.
            currentItem = AdLoader.current()
            templateIdValue = currentItem?.topicId?.toLong() ?: 0L
            title = currentItem?.title ?: ""
            selectPosition = intent.getStringExtra("key_select_position") ?: return
        } else {
            templateIdValue = pageNode?.getId() ?: 0L
            title = pageNode?.getName() ?: ""
            // Only this branch sets selectIndex straight from the intent; the others resolve it
            // from selectPosition in loadData.
            selectIndex = intent.getIntExtra("key_select_position", 0)
        }
    }

    private fun loadData(isRefresh: Boolean = false) {
        // The category falls back from templateId to pageNode's id, then to currentItem's topic; 0
        // from all three means nothing is loaded.
        var categoryId = templateId
        if (categoryId == 0L) {
            categoryId = if (pageNode != null) {
                pageNode?.getId() ?: 0L
            } else {
                currentItem?.topicId?.toLong() ?: 0L
            }
        }
        if (categoryId == 0L) return
        scope?.launch(Dispatchers.Main) {
            findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.LayoutState.LOADING)
            try {
                // The list is fetched on IO, while the views are updated on Main.
                val result = withContext(Dispatchers.IO) { TemplateApi.loadTemplateList(categoryId) }
                if (result.isSuccess()) {
                    findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.LayoutState.DATA)
                    items = result.getData()
                    // Only on a first load with a templateId is the selection recomputed; -1 means
                    // the id was not found.
                    if (!isRefresh && templateId != 0L) {
                        selectIndex = result.getData().indexOfFirst { it.id == selectPosition }
                    }
                    // The group unlock is checked with templateIdValue, not with the category id
                    // used for the request.
                    if (ResourceLocks.isUnlocked(templateIdValue.toString())) {
                        // The whole template group is unlocked, so unlock its single resources too
                        val ids = ArrayList<String>()
                        items?.asSequence()?.filter { it.price > 0 }?.forEach { ids.add(it.id) }
                        // The priced ids are passed in the background, and setupRecycler waits 200
                        // ms before building the list.
                        ResourceLocks.lockAllInBackground(ids)
                        findViewById<RecyclerView>(R.id.rv_template)?.postDelayed({ setupRecycler() }, 200L)
                    } else {
                        setupRecycler()
                    }
                } else {
                    // A response without success shows the empty state with no retry.
                    findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY)
                }
            } catch (e: ApiException) {
                // An ApiException shows the no-network state, whose retry calls onReload.
                findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.LayoutState.NO_NET)
            }
        }
    }
}
