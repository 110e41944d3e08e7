/*
 * Drives the home template feed: it keeps the feed items in looks, loads pages through a
 * FeedRepository via loadBanner, and mixes native ads into that list. Two ad sources share the
 * list. A DimenUtils loader's ad is spliced into the banner list held by the first item, and a
 * StickerView manager's callbacks insert or replace ad items by position and push the list to the
 * adapter. initTemplateFeed sets up both before the first load. onResume restarts ad loading and
 * may refresh or poll for banners, and release tears everything down and unregisters from the
 * event bus.
 */
package app.home.template.feed

import com.filter.camera.base.mvp.IFeedPresenter
import app.mvp.impl.BasePresenter
import com.filter.camera.common.config.EditModeConfig
import app.display.hdr.device.ShareContext
import app.ad.flow.nativead.feed.DimenUtils
import app.ad.flow.nativead.RecyclerAdManager
import app.common.core.lib.ads.model.AdEventObserver as NativeAdBean
import ads.interstitial.AdPlacementRules
import com.filter.camera.lite.ad.source.FeedAdSources
import com.filter.camera.lite.analytics.EventTracker
import app.model3.BannerInfoBean as BannerItem
import app.promotion.model.FeedBean
import app.display.hdr.device.feed.data.MaterialList
import app.ui.base.BaseRecyclerAdapter
import app.photo.core.module.home.feed.data.FeedRepository
import app.api.query.TemplateTab
import app.ui.common.home.view.ImageLoader3 as AdHolder
import app.module.square.material.bean.MaterialBean as TemplateBean
import app.deeplink.navigation.DeepLinks
import android.net.Uri
import app.channel.AppInfo
import app.common.core.base.helper.ClickThrottle
import com.filter.camera.lite.utils.EventBusHelper
import com.bramerel.edit.free.CameraApp
import app.promotion.model2.MaterialRepository
import app.ad.flow.nativead.RecyclerAdManager as StickerView
import kotlinx.coroutines.delay
import ads.config.NativeAdWrapper
import app.ui.base.ContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateFeedPresenter : BasePresenter(),
    IFeedPresenter, EventBusHelper.Subscriber {

    /**
     * Created once by initAdLoader; its loaded nativeAd is what insertBanner adds to banner lists.
     */
    var adLoader: DimenUtils? = null
    var lastLoadTime: Long = 0L
    /**
     * Null until initStickerView finds a view with a context and a RecyclerView, and null again
     * after release, which makes addBannerIfNeeded return early.
     */
    var stickerView: StickerView? = null
    /**
     * checkBannerData polls only while this is true and clears it once banners arrive.
     */
    var isChecking: Boolean = false
    var bannerVisible: Boolean = false

    /**
     * The one list every method edits; ad callbacks insert into it by index, so an index counts
     * earlier ad items too.
     */
    val looks = ArrayList<FeedBean>()

    init {
        // The instance is created and not kept.
        MaterialList(12)
    }

    /**
     * Set to null in release, after which loadBanner returns without loading.
     */
    var repository: FeedRepository? = FeedRepository(TemplateTab.HOME_TEMPLATE)

    /**
     * checkBannerData makes at most this many attempts, waiting checkInterval ms before each; with
     * 3 and 2000 it gives up after about 6 s without banners.
     */
    var checkAttempts: Int = 3
    val checkInterval = 2000L

    init {
        EventBusHelper.register(this)
    }

    /**
     * Returns null when the view is not an AdHolder or has no matching adapter; the element type
     * is not checked, so the adapter must really hold FeedBean items.
     */
    fun getAdapter(): BaseRecyclerAdapter<FeedBean>? {
        @Suppress("UNCHECKED_CAST")
        return (getView() as? AdHolder)?.recyclerView?.adapter as? BaseRecyclerAdapter<FeedBean>
    }

    override fun initTemplateFeed() {
        initAdLoader()
        initStickerView()
        loadBanner()
    }

    override fun refreshFeeds() {
        loadBanner(false)
    }

    override fun loadFeeds() {
        loadBanner(true)
    }

    fun initStickerView() {
        if (stickerView != null) return
        val holder = getView() as? AdHolder ?: return
        val context = holder.context ?: return
        val rv = holder.recyclerView ?: return
        stickerView = StickerView(
            context,
            69,
            FeedAdSources.PRIMARY,
            70,
            FeedAdSources.FALLBACK,
            "template_feeds_page",
            object : StickerView.AdCacheItem {
                override fun onAdReady(index: Int, ad: NativeAdBean?) {
                    // Valid indices run from 0 to looks.size; with 5 items, index 5 passes and
                    // index 6 is dropped, as is a null ad.
                    if (index < 0 || index > looks.size || ad == null) return
                    val newItem = FeedBean(768, ad)
                    val adapter = getAdapter() ?: return
                    // An index equal to the size appends a new ad item.
                    if (looks.getOrNull(index)?.getType() != 768) {
                        // A non-ad item at this index is pushed down by one, so the whole list is
                        // redrawn.
                        looks.add(index, newItem)
                        adapter.setItems(looks)
                        adapter.notifyDataSetChanged()
                    } else {
                        looks[index] = newItem
                        adapter.setItems(looks)
                        adapter.notifyItemChanged(index)
                    }
                }

                // Unlike onAdReady this never replaces; it always inserts and shifts later items
                // down by one.
                override fun onAdRefreshed(index: Int, ad: NativeAdBean?, animate: Boolean) {
                    if (index < 0 || index > looks.size || ad == null) return
                    val item = FeedBean(768, ad)
                    val adapter = getAdapter() ?: return
                    looks.add(index, item)
                    adapter.setItems(looks)
                    adapter.notifyItemInserted(index)
                }
            },
            rv
        )
    }

    fun initAdLoader() {
        if (adLoader != null) return
        val holder = getView() as? AdHolder ?: return
        val context = holder.context ?: return
        val adUnit = AdPlacementRules.getAdUnitId(71)
        adLoader = DimenUtils(
            context,
            71,
            adUnit,
            "template_feeds_page"
        )
        // Acts only when the first item has type 2304 and non-null data; the loaded ad is added to
        // that item's banner list and the view is told the items changed.
        adLoader?.setAdLoadedListener(object : DimenUtils.AppConfig {
            override fun onLoad(nativeAd: NativeAdWrapper) {
                val first = looks.firstOrNull() ?: return
                val data = first.data ?: return
                if (first.getType() == 2304) {
                    @Suppress("UNCHECKED_CAST")
                    val list = data as List<BannerItem>
                    insertBanner(list)
                    first.data = list
                    (getView() as? AdHolder)?.onItemsUpdated(looks)
                }
            }
        })
        adLoader?.loadNativeAd()
    }

    /**
     * Adds the ad at position 1, right after the first banner, only for a non-empty mutable list:
     * [A, B] becomes [A, ad, B], and [A] becomes [A, ad]. Without a loaded ad the list comes back
     * untouched; otherwise setLoading(true) runs even if nothing was added.
     */
    fun insertBanner(list: List<BannerItem>): List<BannerItem> {
        val ad = adLoader?.nativeAd ?: return list
        if (list.isNotEmpty() && list is MutableList<BannerItem>) {
            list.add(1, BannerItem(16, ad))
        }
        adLoader?.setLoading(true)
        return list
    }

    fun hideBanner() {
        val repo = repository
        // A null repository also passes this test, since null is not true; the refresh then
        // happens only if items exist and the view is visible.
        if (repo?.isCacheExpired() != true && looks.isNotEmpty()) {
            val holder = getView() as? AdHolder ?: return
            if (holder.isVisible) {
                refreshFeeds()
            }
        }
    }

    /**
     * null is the first load, false a pull-to-refresh, true a load of more feeds.
     */
    fun loadBanner(isRefresh: Boolean? = null) {
        val repo = repository ?: return
        runOnUI { loadTemplateFeedCoroutine(isRefresh, this@TemplateFeedPresenter, repo) }
    }

    override fun onTabChanged(position: Int) {
        val holder = getView() as? AdHolder ?: return
        if (position < 0 || position >= looks.size) return
        val item = looks[position]

        // Only an ad item holding a native ad bean is removed; the ad manager refreshes and the
        // view gets the shortened list.
        if (item.getType() == 768 && item.data is NativeAdBean) {
            stickerView?.refresh()
            looks.remove(item)
            holder.onListLoaded(looks, false)
        }
    }

    fun trackFlowRefresh(componentId: String? = null, componentName: String? = null, componentInfo: String? = null) {
        EventTracker.track("flow_refresh", componentName, componentId, componentInfo)
    }

    fun checkBannerData() {
        // Skipped entirely for the BBPT editor app.
        if (ShareContext.current == ShareContext.EditorApp.BBPT) return
        if (!isChecking) return
        if (checkAttempts > 0) {
            // Decremented before the wait, so it counts started attempts, not failed ones.
            checkAttempts--
            runOnUI {
                delay(checkInterval)
                // An empty result starts the next attempt through recursion until checkAttempts
                // reaches 0.
                val banners = MaterialRepository.delay(0).map { BannerItem(it) }.toMutableList()

                if (banners.isEmpty()) {
                    checkBannerData()
                } else {
                    // Polling stops on the first non-empty result, even if the first item turns
                    // out not to be a 2304 banner holder.
                    isChecking = false
                    val item = looks.firstOrNull() ?: return@runOnUI

                    if (item.getType() == 2304) {
                        insertBanner(banners)
                        item.data = banners
                        (getView() as? AdHolder)?.onItemsUpdated(looks)
                    }
                }
            }
        }
    }

    fun addBannerIfNeeded() {
        if (stickerView == null) return
        if (!AppInfo.isVip() && looks.isNotEmpty()
            && EditModeConfig.canShow(CameraApp.context())
        ) {
            stickerView?.cancelPending()

            // The ad goes first, or after the first item when the editor app is PICKU.
            val index = if (ShareContext.current != ShareContext.EditorApp.PICKU) 0 else 1
            stickerView?.setCurrentIndex(index)
            // Added only if the manager is ready and the list is longer than the index; a null
            // nativeAd is replaced by a NativeAdWrapper built with a null ad.
            if (stickerView?.isReady() == true && looks.size > index) {
                val ad = stickerView?.nativeAd ?: NativeAdWrapper(ContextHolder.getContext(), null)
                val bannerData = NativeAdBean(32, ad)
                val itemBean = FeedBean(768, bannerData)
                looks.add(index, itemBean)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventBusHelper.BusEvent<*>?) {}

    override fun onResume() {
        // Ad loading resumes from the current list size.
        stickerView?.startLoad(looks.size)
        hideBanner()
        checkBannerData()
    }

    override fun onPause() {
        stickerView?.pause()
    }

    override fun release() {
        super.release()
        stickerView?.release()
        adLoader?.release()
        stickerView = null
        looks.clear()
        repository = null
        EventBusHelper.unregister(this)
    }

    override fun onItemClick(id: String) {
        if (!ClickThrottle.canClick()) return

        // Matches the first item whose template id, as text, equals id; ads and other items never
        // match.
        val index = looks.indexOfFirst { (it.data as? TemplateBean)?.id?.toString() == id }
        if (index == -1) return

        val template = looks.getOrNull(index)?.data as? TemplateBean ?: return

        val templateId = template.id.toString()
        // Reported position leaves out the first feed item.
        val templatePosition = (index - 1).toString()
        val topicId = template.topicId.toString()
        val strategy = template.strategy

        EventTracker.trackClick(
            "template_card",
            "home_page",
            templateId,
            template.name,
            posId = templatePosition
        )

        val link = Uri.parse("xapplink://com.lanlevel.cameraaccts/template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", template.topicId.toString())
            .appendQueryParameter("extra_title", template.topicName)
            .appendQueryParameter("selected", template.id.toString())
            .appendQueryParameter("strategy", template.strategy)
            .build()
            .toString()

        // If the view or its context is gone, no navigation happens, though the click has already
        // been tracked.
        val context = getView()?.context ?: return
        DeepLinks.openDeepLink(link, context, "home_page")
    }

}
