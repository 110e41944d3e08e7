/*
 * Implements the ad cache item callbacks as no-ops, so ready and refresh events for any index are
 * ignored.
 */
package valrirel

import app.ad.flow.nativead.RecyclerAdManager
import app.common.core.lib.ads.model.AdEventObserver

class EmptyStickerListener : RecyclerAdManager.AdCacheItem {
    override fun onAdReady(index: Int, config: AdEventObserver?) {}
    override fun onAdRefreshed(index: Int, config: AdEventObserver?, flag: Boolean) {}
}
