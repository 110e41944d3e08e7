/*
 * Presenter for the saved-result screen. It holds the watermarked and watermark-free image paths,
 * decides whether the clean copy may be exported, and drives saving, sharing and the feed or ad
 * list below the image. The host view, cast to ShareImageView, receives list updates, save results
 * and errors. Removing the watermark runs onWatermarkClick, then loadAd or the VIP shortcut, then
 * sets isFree = true and calls saveImage, after which getAgreementUrl returns the saved file. On
 * the feed path, showLoadingAd must create the ad manager before loadFeeds so insertAd can place
 * an ad at the manager's count.
 */
package app.display.hdr.device.Encodings.result.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import app.common.hdr.ui.mvp.BaseFragment
import app.display.hdr.device.Encodings.FeedType
import app.display.hdr.device.Encodings.core.ShareTask
import app.display.hdr.device.Encodings.result.Cleanable
import app.display.hdr.device.Encodings.view.ShareImageView
import app.display.hdr.device.ad.ActionCounter
import app.display.hdr.device.ad.AdConfig2
import app.display.hdr.device.ad.EventTracker
import app.ad.flow.nativead.RecyclerAdManager as StickerView
import app.display.hdr.device.ad.VipState
import com.filter.camera.lite.ad.source.FeedAdSources as FeedAdConfig
import app.common.core.lib.ads.model.AdEventObserver as NativeAdItem
import app.display.hdr.device.core.manager.user.UserManager
import app.display.hdr.device.feed.FeedRepository
import app.promotion.model.FeedBean
import app.display.hdr.device.rate.RateUsManager
import app.payment.config.RemoteConfig
import app.display.hdr.device.share.ShareHelper
import app.display.hdr.device.share.ad.ShareAdapter
import app.display.hdr.device.share.bean.AppInfo
import app.display.hdr.device.stat.Tracker
import app.camera.order.ScanThrottle as ClickThrottle
import app.display.hdr.device.util.FileUtils
import com.filter.camera.lite.utils.EventBusHelper as SendMessage
import app.display.hdr.device.util.ShareAppProvider
import app.display.hdr.hdr.VipSwitch
import app.gallery.puzzle.common.util.DisplayUtils as DimenUtils
import app.mvp.impl.BasePresenter
import com.lanlevel.cameraaccts.R
import java.io.File
import valrirel.PayActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ads.config.NativeAdWrapper as ubb8ubb7uba9ubaauba9ubcdubbe_2
import app.ads.core.TextPair as ubaeub95ubaaub9fubbeubc7ubcdubcd
import app.channel.AppInfo as ubaeubcdubcdubb0ubbe

/**
 * Registers with SendMessage on construction, and release undoes that registration, so every
 * instance must be released to be dropped from the bus.
 */
class AppConfig : BasePresenter(), Cleanable, ShareAdapter.AdEventObserver, SendMessage.Subscriber {
    private var path: String? = null
    private var pathNoWatermark: String? = null
    private var savedPath: String? = null
    /**
     * Becomes true only after a rewarded ad loads in loadAd or when VipSwitch is enabled in
     * onWatermarkClick. Once true, isFreeUser reports free and getAgreementUrl switches to
     * savedPath.
     */
    private var isFree: Boolean = false
    /**
     * Read from the current user at construction; a null user gives false, and setBetaUser can
     * replace it later.
     */
    private var betaUser = UserManager.getUser()?.isBetaUser ?: false
    /**
     * Reset on every onResume, so reportDuration measures from the most recent resume on the
     * monotonic elapsedRealtime clock.
     */
    private var startTime: Long = 0
    /**
     * Created on the first loadAd and reused afterwards; updateAdUnit has no effect until then.
     */
    private var adConfig: AdConfig2? = null
    private var listHeight: Float = 0f
    /**
     * Zero before the first load. Each loadFeeds passes the previous value to FeedRepository.load
     * and then stores the current wall-clock time.
     */
    private var cachedAt: Long = 0

    /**
     * Set to null in release after cancel, so later calls through ?. do nothing and hasSavedImage
     * returns false.
     */
    private var shareTask: ShareTask? = ShareTask()
    private var cacheItem: BaseFragment? = null
    /**
     * Assigned only by showLoadingAd, which runs on the FEED branch. While null, pause, resume,
     * setProgress and insertAd skip all ad handling.
     */
    private var stickerView: StickerView? = null

    init {
        SendMessage.register(this)
    }

    override fun onPause() {
        stickerView?.pause()
    }

    override fun onResume() {
        startTime = SystemClock.elapsedRealtime()
        stickerView?.startLoad(0)
    }

    /**
     * Tears down in order: base presenter, ad manager, share task, bus registration, rate-us
     * manager.
     */
    override fun release() {
        super.release()
        stickerView?.release()
        shareTask?.cancel()
        shareTask = null
        SendMessage.unregister(this)
        RateUsManager.getInstance().stop()
    }

    /**
     * Shares the path returned by getAgreementUrl(true). onMoreClick passes no target app, and any
     * exception is swallowed so a failed share leaves the screen unchanged.
     */
    fun shareToApp(appInfo: AppInfo? = null, str: String? = null) {
        try {
            val host = host ?: return
            val context = host.context ?: return
            ShareHelper.share(
                context,
                appInfo,
                str,
                null,
                listOf(getAgreementUrl(true)),
                false
            )
        } catch (th: Exception) {
        }
    }

    override fun onSaveClick() {
        Tracker.trackPageJump("wm_x", target = "pay", page = "saved_page")
        // Only an Activity context can start the pay screen; the tracking above still runs when
        // the cast fails.
        val content = host?.context as? Activity ?: return
        PayActivity.start(
            content,
            1021,
            "saved_page",
            cacheItem?.source,
            "wm_x",
            sourceId = cacheItem?.sourceId
        )
    }

    override fun isFreeUser(): Boolean {
        return isBetaUser() || isFree
    }

    fun saveImage() {
        val context = host?.context ?: return
        // A missing watermark-free path becomes an empty string. The extension check then gives
        // "x.png" → .png and everything else, including empty, → .jpg.
        val str = pathNoWatermark ?: ""
        val createFile = FileUtils.createFile(
            context,
            if (!str.endsWith(".png")) ".jpg" else ".png"
        )
        try {
            // On success it records savedPath, asks the media scanner to index the new file and
            // posts bus event 4 with the watermarked path and the new file before reporting
            // onSaved(true). A false result or an exception reports onSaved(false) and leaves
            // savedPath unchanged.
            if (FileUtils.save(context, str, createFile)) {
                savedPath = createFile
                context.sendBroadcast(
                    Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(File(createFile))
                    )
                )
                SendMessage.post(SendMessage.BusEvent(4, arrayOf(path, createFile)))
                (host as? ShareImageView)?.onSaved(true)
            } else {
                (host as? ShareImageView)?.onSaved(false)
            }
        } catch (th: Exception) {
            (host as? ShareImageView)?.onSaved(false)
        }
    }

    override fun setCacheItem(item: BaseFragment?) {
        cacheItem = item
    }

    fun loadFeeds(refresh: Boolean = false) {
        runOnUI {
            // setList's second argument is !refresh, so a pull-to-refresh passes false and a
            // normal load passes true.
            val feeds = FeedRepository.load(refresh, cachedAt)
            cachedAt = System.currentTimeMillis()
            (host as? ShareImageView)?.setList(insertAd(feeds), !refresh)
        }
    }

    /**
     * VIP users get the list back untouched. Otherwise the ad manager's pending work is cancelled,
     * its index is reset, and its count becomes the insert position. For example, count 3 with a
     * 5-item list puts the ad at index 3, while a list of 3 or fewer items gets no ad. Without a
     * manager the list is returned as is.
     */
    fun insertAd(list: MutableList<FeedBean>): List<FeedBean> {
        if (VipState.get().isVip()) {
            return list
        }
        stickerView?.cancelPending()
        stickerView?.setCurrentIndex(0)
        val position = stickerView?.count ?: return list
        if (stickerView?.isReady == true && list.size > position) {
            // fall back to an empty ad wrapper when none has been loaded yet
            val adWrapper =
                stickerView?.nativeAd ?: ubb8ubb7uba9ubaauba9ubcdubbe_2(ubaeubcdubcdubb0ubbe.getContext(), null)
            // The list is changed in place, so the caller's list also holds the ad row.
            list.add(position, FeedBean(768, NativeAdItem(60, adWrapper)))
        }
        return list
    }

    override fun getFeedType(): FeedType {
        // The remote value is used directly as an ordinal, so 0 selects the first declared
        // FeedType constant.
        return FeedType.values()[RemoteConfig.getMaxItemCount()]
    }

    override fun switchType() {
        val feedType = getFeedType()
        // AD records two tracker events and reports "banner". FEED builds the ad manager before
        // loading feeds and reports "feed". Any other type reports no plugin.
        val str = when (feedType) {
            FeedType.AD -> {
                EventTracker.add("PICKU2_Result_NativeBanner_50_VC92")
                EventTracker.add("PICKU2_ResultRemoveDialog_NativeBanner_50_VC88")
                "banner"
            }
            FeedType.FEED -> {
                showLoadingAd()
                loadFeeds()
                "feed"
            }
            else -> null
        }
        Tracker.track(
            "saved_page",
            pageId = cacheItem?.pageId,
            sourceId = cacheItem?.sourceId,
            plugin = str,
            source = cacheItem?.source
        )
        // The height is computed before the single placeholder row (type 1792) is handed to the
        // view.
        listHeight = calcHeight(feedType)
        (host as? ShareImageView)?.setList(listOf(FeedBean(1792, null)), false)
    }

    /**
     * Measures the time since the last onResume; it reads 0-based garbage only if onResume never
     * ran, since startTime starts at 0.
     */
    override fun reportDuration() {
        Tracker.track(
            "done_page_duration",
            duration = SystemClock.elapsedRealtime() - startTime
        )
    }

    override fun refresh() {
        loadFeeds(true)
    }

    fun calcHeight(feedType: FeedType): Float {
        // Computes screen height minus R.dimen.ps, minus 204dp, minus either two thirds of 109dp
        // for any type except NONE or 20dp for NONE. At density 2 with a 2000px screen and a 100px
        // dimen, NONE gives 2000 − 100 − 408 − 40 = 1452. Returns 0 when there is no host context.
        val context = host?.context ?: return 0.0f
        return (context.resources.displayMetrics.heightPixels -
                context.resources.getDimensionPixelSize(R.dimen.ps) -
                DimenUtils.dp2px(context, 204.0f) -
                (if (feedType != FeedType.NONE) DimenUtils.dp2px(context, 109.0f) / 3 * 2
                else DimenUtils.dp2px(context, 20.0f))).toFloat()
    }

    override fun getListHeight(): Float {
        return listHeight
    }

    override fun hasSavedImage(): Boolean {
        return shareTask?.isSavedPathSet(getAgreementUrl()) ?: false
    }

    // The view's current image comes first; once the watermark is removed the exported copy is used.
    override fun getAgreementUrl(forShare: Boolean): String {
        // Falls back from the view's path to the stored path, then to an empty string.
        val imagePath = (host as? ShareImageView)?.getImagePath() ?: path ?: ""
        if (isFree) {
            // After the watermark is removed the saved file wins even if the view has a path; a
            // failed save leaves an empty string here.
            return savedPath ?: ""
        }
        return imagePath
    }

    override fun trackEvent(category: String, source: String?) {
        val feedType = getFeedType()
        // The style field follows isFreeUser, so beta users and users who unlocked the image are
        // tagged "free"; target carries the share destination.
        Tracker.trackAction(
            "saved_page",
            pageId = cacheItem?.pageId,
            type = category,
            sourceId = cacheItem?.sourceId,
            plugin = when (feedType) {
                FeedType.AD -> "banner"
                FeedType.FEED -> "feed"
                else -> null
            },
            source = cacheItem?.source,
            style = if (isFreeUser()) "free" else "watermark",
            target = source
        )
    }

    /**
     * Forwards the count to the ad manager; nothing happens when none has been created.
     */
    override fun setProgress(count: Int) {
        stickerView?.setTotal(count)
    }

    override fun setPaths(path: String, pathNoWatermarkInCache: String) {
        this.path = path
        this.pathNoWatermark = pathNoWatermarkInCache
    }

    override fun setBetaUser(betaUser: Boolean) {
        this.betaUser = betaUser
    }

    override fun isBetaUser(): Boolean {
        return betaUser
    }

    /**
     * Label is compared against package names. The removal and renaming act on the objects in the
     * provider's list before they are copied into the result, and a null or empty provider list
     * yields an empty result.
     */
    override fun getShareApps(): List<AppInfo> {
        val apps = ShareAppProvider.get().list
        val list = ArrayList<AppInfo>()
        if (apps != null) {
            val iterator = apps.iterator()
            while (iterator.hasNext()) {
                val appInfo = iterator.next()
                if ("com.tencent.mm" == appInfo.label) {
                    // WeChat: drop the favorites target and relabel the remaining ones
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI" == appInfo.activityName) {
                        iterator.remove()
                        continue
                    }
                    if ("com.tencent.mm.ui.tools.ShareToTimeLineUI" == appInfo.activityName) {
                        appInfo.appName = host?.context?.getString(R.string.auy)
                        appInfo.icon = R.drawable.anp
                        continue
                    }
                    appInfo.appName = host?.context?.getString(R.string.auu)
                    appInfo.icon = R.drawable.alr
                    continue
                }
                if ("com.tencent.mobileqq" == appInfo.label) {
                    // QQ entries are only renamed and re-iconed; every other app passes through
                    // unchanged.
                    appInfo.appName = host?.context?.getString(R.string.ag8)
                    appInfo.icon = R.drawable.alq
                }
            }
        }
        if (!apps.isNullOrEmpty()) {
            list.addAll(apps)
        }
        return list
    }

    fun showLoadingAd() {
        val context = host?.context ?: return
        // Needs both a host context and the view's recycler; without either no ad manager is
        // created and insertAd later returns lists unchanged.
        val view2 = (host as? ShareImageView)?.recycler ?: return
        // Built with a primary and a fallback ad source and the page id. A new ad is inserted with
        // mode 2 and a refreshed one with mode 1, both as type 768 rows.
        val adManager = StickerView(
            context,
            60,
            FeedAdConfig.PRIMARY,
            61,
            FeedAdConfig.FALLBACK,
            cacheItem?.pageId ?: "",
            object : StickerView.AdCacheItem {
                override fun onAdReady(position: Int, item: NativeAdItem?) {
                    (host as? ShareImageView)?.insertItem(
                        FeedBean(768, item),
                        position,
                        2
                    )
                }

                override fun onAdRefreshed(
                    position: Int,
                    item: NativeAdItem?,
                    respond: Boolean
                ) {
                    (host as? ShareImageView)?.insertItem(
                        FeedBean(768, item),
                        position,
                        1
                    )
                }
            },
            view2
        )
        // Created paused, so loading waits until startLoad is called in onResume.
        adManager.pause()
        stickerView = adManager
    }

    override fun onShareClick(item: AppInfo?) {
        val context = host?.context ?: return
        // A throttled click is dropped before any state change or tracking.
        if (!ClickThrottle.allow()) {
            return
        }
        // A free item shares through the share task's ad flow with the current path and skips the
        // action counter and tracking below.
        if (item?.isFree == true) {
            setState("setbg")
            shareTask?.shareAd(context, getAgreementUrl(true))
            return
        }
        ActionCounter.record(context, 78)
        System.currentTimeMillis()
        shareToApp(item, "")
        trackEvent("share", item?.label)
        cacheItem?.let { center ->
            Tracker.shareContent(
                "content_saved",
                center.source,
                center.categoryId,
                center.cachedAt,
                "saved_page",
                center.adId,
                center.cacheKey,
                "share",
                item?.label,
                center.traceId
            )
        }
    }

    override fun onMoreClick() {
        // Same throttle and counting as onShareClick, but tracking runs before the share and the
        // target is recorded as "more".
        val context = host?.context ?: return
        if (!ClickThrottle.allow()) {
            return
        }
        ActionCounter.record(context, 78)
        trackEvent("share", "more")
        cacheItem?.let { center ->
            Tracker.shareContent(
                "content_saved",
                center.source,
                center.categoryId,
                center.cachedAt,
                "saved_page",
                center.adId,
                center.cacheKey,
                "share",
                "more",
                center.traceId
            )
        }
        shareToApp()
    }

    override fun loadAd(adId: String) {
        // The host is dismissed before the context check, so it closes even if no context remains.
        host?.dismiss()
        val context = host?.context ?: return
        val adConfig2 = adConfig ?: AdConfig2()
        adConfig = adConfig2
        // onLoaded unlocks the clean image and saves it at once. onFailed shows an error only
        // while a context exists, and onError just hides loading.
        adConfig2.load(context, object : AdConfig2.Callback {
            override fun onLoaded() {
                host?.hideLoading()
                isFree = true
                saveImage()
            }

            override fun onFailed(error: ubaeub95ubaaub9fubbeubc7ubcdubcd?) {
                host?.hideLoading()
                val context2 = host?.context ?: return
                (host as? ShareImageView)?.showError(context2.getString(R.string.ac5), true)
            }

            override fun onError() {
                host?.hideLoading()
            }
        })
        // show is called right after load registers the callback, so the callback must tolerate
        // either call finishing first.
        adConfig2.show("saved_page", adId)
    }

    override fun updateAdUnit(adUnitId: String) {
        adConfig?.setAdUnitId(adUnitId)
    }

    override fun onWatermarkClick(isAd: Boolean, adId: String) {
        // The state is recorded before branching, so it is set even on the VIP shortcut.
        setState(if (isAd) "wm_btn" else "wm_x")
        // When VipSwitch is enabled the ad and dialog are skipped and the clean image is saved
        // directly.
        if (VipSwitch.isVipEnabled()) {
            isFree = true
            saveImage()
            return
        }
        if (isAd) {
            loadAd(adId)
        } else {
            (host as? ShareImageView)?.showFreeDialog()
            Tracker.trackClick("wm_x", page = "saved_page")
        }
    }

    /**
     * Receives bus events on the main thread but ignores them, including the save event posted by
     * saveImage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: SendMessage.BusEvent<*>?) {
    }

    override fun clear() {
    }

    /**
     * Unlike getShareApps, provider entries are not renamed. A "saved" entry is placed first only
     * when the share task reports the current path as saved.
     */
    override fun buildShareList(): List<AppInfo> {
        val apps = ShareAppProvider.get().list
        val list = ArrayList<AppInfo>()
        if (hasSavedImage()) {
            val appInfo = AppInfo().apply {
                appName = host?.context?.getString(R.string.ap2)
                icon = R.drawable.alm
                saved = true
            }
            list.add(appInfo)
        }
        if (!apps.isNullOrEmpty()) {
            list.addAll(apps)
        }
        return list
    }
}
