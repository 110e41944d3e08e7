/*
 * Drives a result screen shown after an image is saved. It builds a feed list headed by the saved
 * image, opens a template through a deep link when a template entry is clicked, and copies the
 * watermark-free image to a new file, either right away or once a rewarded ad is closed. setData
 * should run first, since it sets the paths, the source and the ad key the other methods read. The
 * items list is shared: loadItems seeds it with the image entry, and each feed refresh swaps the
 * entries that have no data for fresh placeholders before handing the list back to the view.
 */
package app.account.cancel.mvp.impl.presenter

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.account.cancel.DeepLinkManager
import app.account.cancel.mvp.impl.contract.CompleteContract
import app.ads.core.AdConfig2
import app.ads.tracking.AdLoaderFactory
import app.api.query.TemplateFeedRepository
import app.config.SaveConfig
import app.display.hdr.device.ClickThrottle
import app.promotion.model.FeedBean
import app.api.query.TemplateItem
import app.api.query.TemplateTab
import app.ui.base.ToastView
import app.ui.complete.CompleteSource
import app.mvp.impl.BasePresenter
import com.lanlevel.cameraaccts.R
import java.io.File
import Encodings.model.AdItem
import com.filter.camera.lite.utils.EventBusHelper
import Encodings.util.ImageLoader2

class CompletePresenter: BasePresenter(), CompleteContract {
    private var count = 0
    private var loadTime = 0L
    private var path = ""
    private var pathNoWatermark = ""
    /**
     * The first entry carries path as its data; entries with null data are placeholders that
     * addTemplates rebuilds.
     */
    private val items = arrayListOf<FeedBean>()
    private var clickThrottle: ClickThrottle? = null
    /**
     * Only type, adKey and isRewarded are read from source.
     */
    private var source: CompleteSource? = null
    private var adKey = "PickU2_ResSave_Rewarded"
    private var adConfig: AdConfig2? = null
    private var templateRepository: TemplateFeedRepository? = TemplateFeedRepository(
        TemplateTab.HOME_TEMPLATE
    )

    override fun loadItems() {
        items.add(FeedBean(1792, path))
        val view = (getView() as? CompleteContract.View) ?: return
        view.setItems(items, false)
        // A null refresh reaches loadTemplates as false, because only true counts as a refresh.
        updateFeed(null)
    }


    override fun onItemClick(id: String) {
        // Only entries whose data is a TemplateItem can match, so a click on the image entry or on
        // a placeholder returns here.
        val index = items.indexOfFirst { item -> (item.data as? TemplateItem)?.id == id }
        if (index == -1) {
            return
        }

        val template = items.getOrNull(index)?.data as? TemplateItem ?: return

        // Template detail link built from the base URI with topic id, topic name, template id and
        // strategy as query parameters.
        val uri = DeepLinkManager.getFullDeepLinkUri("template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", template.topicId.toString())
            .appendQueryParameter("extra_title", template.topicName)
            .appendQueryParameter("selected", template.id)
            .appendQueryParameter("strategy", template.strategy)
            .build()
            .toString()
        val context = getView()?.context ?: return

        DeepLinkManager.open(uri, context)
    }

    override fun showAd() {
        val ctx = getView()?.context ?: return

        (getView() as? CompleteContract.View)?.dismissAd()
        // Created on the first call and reused on every later one.
        if(adConfig == null){
            adConfig = AdConfig2()
        }

        adConfig?.loadAd(ctx, object : AdConfig2.AdEventListener{
            override fun onAdClosed() {
                (getView() as? CompleteContract.View)?.let {
                    it.hideAd()
                    it.onRewarded()
                }
                // Called even when no view is attached, though the copy itself then stops early
                // for want of a context.
                saveNoWaterMarkImage()
            }

            override fun onAdFailed(error: AdLoaderFactory.ErrorWrapper) {
                (getView() as? CompleteContract.View)?.hideAd()
                val context = getView()?.context ?: return
                val toastView = (getView() as? ToastView) ?: return
                toastView.showToast(context.getString(R.string.please_try_again_later), true)
            }

            override fun onAdShown() {
                (getView() as? CompleteContract.View)?.hideAd()
            }

        })
        adConfig?.saveKey("saved_page", adKey)
    }

    override fun onResume() {
        updateFeed(true)
    }

    fun updateFeed(refresh: Boolean?) {
        val repository = templateRepository ?: return
        runOnUI {
            // The count of returned templates becomes the query in addTemplates: 12 templates
            // gives "12".
            count = repository.loadTemplates(refresh == true).size
            loadTime = System.currentTimeMillis()
            addTemplates()
        }
    }

    override fun onAction() {
        val pop = (getView() as? CompleteContract.View) ?: return
        // A null source or a type outside 1 to 5 does nothing; type 1 falls back to GROW_OLD when
        // the source has no ad key.
        when(source?.type){
            1 -> pop.onOne(source?.adKey ?: GROW_OLD)
            2 -> pop.onTwo()
            3 -> pop.onThree()
            4 -> pop.onFour()
            5 -> pop.onFive(source?.isRewarded == true)
        }
    }

    override fun setData(path: String, pathNoWatermark: String, source: CompleteSource?) {
        this.path = path
        this.pathNoWatermark = pathNoWatermark
        this.source = source
        // adKeyFor reads source, so this must come after source is assigned.
        adKey = adKeyFor()
        // When enabled, the copy runs at once, without waiting for an ad.
        if (SaveConfig.isEnabled()) {
            saveNoWaterMarkImage()
        }
        getView()?.context?.let {
            // Stays null if no view with a context is attached at this point, and onComplete then
            // always takes the plain path.
            clickThrottle = ClickThrottle(it)
        }

    }

    fun adKeyFor():String{
        return when(source?.type){
            1 -> {
                "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29"
            }
            else -> {
                "PickU2_ResSave_Rewarded"
            }
        }
    }

    override fun saveNoWaterMarkImage() {
        runOnIO {
            val ctx = getView()?.context ?: return@runOnIO
            // The extension follows pathNoWatermark: "a.png" gives ".png", while "a.webp" gives
            // ".jpg".
            val path = ImageLoader2.saveFile(
                ctx,
                (if (pathNoWatermark.endsWith(".png")) ".png" else ".jpg")
            )
            try {
                val isSuc = ImageLoader2.copyTo(ctx, pathNoWatermark, path)
                if (isSuc) {
                    // Lets the media scanner pick up the copied image.
                    val intent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(path))
                    )
                    ctx.sendBroadcast(intent)
                    // The event carries the source path and the new copy's path.
                    EventBusHelper.post(EventBusHelper.BusEvent(4, arrayOf(pathNoWatermark, path)))
                }
            } catch (_: Exception) {
            }
        }
    }

    companion object{
        private const val GROW_OLD = "grow_old"
    }

    private fun addTemplates() {
        val query = count.toString()
        // Clearing null-data entries first keeps repeated refreshes, one per onResume, from piling
        // up placeholders; the image entry stays because its data is a path.
        items.removeAll { it.data == null }

        AdItem.create("template_ask", query=query)
        // One 1795 entry followed by four 1794 entries (0..3 is inclusive), so each refresh leaves
        // the image plus five placeholders.
        items.add(FeedBean(1795, null))
        for (i in 0..3) {
            items.add(FeedBean(1794, null))
        }
        (getView() as? CompleteContract.View)?.setItems(this.items, false)
    }

    override fun onComplete() {
        val activity = getView()?.context as? FragmentActivity
        // The throttle is shown only when it is ready and the context is a FragmentActivity;
        // otherwise the view finishes directly.
        if(clickThrottle?.isReady() == true && activity != null){
            clickThrottle?.show(activity, "complete_page")
        }else{
            (getView() as? CompleteContract.View)?.onComplete()
        }
    }

}
