package valrirel

import com.filter.camera.lite.ads.FeedAdManager
import com.filter.camera.lite.ads.feed.FeedAdItem

/** Hears the feed ads loaded for the template detail page and keeps the latest one. */
class TemplateFeedAdListener : FeedAdManager.Listener {

    var lastAd: FeedAdItem? = null

    override fun onAdLoaded(item: FeedAdItem) {
        lastAd = item
    }
}
