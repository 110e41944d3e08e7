package app.display.hdr.device.Encodings.result

import app.common.hdr.ui.mvp.BaseFragment
import app.display.hdr.device.Encodings.FeedType
import app.display.hdr.device.share.bean.AppInfo
import app.display.hdr.device.stat.Tracker

/** What the saved page asks of its presenter. */
interface Cleanable {
    fun onPause()
    fun onResume()
    fun isFreeUser(): Boolean
    fun setCacheItem(item: BaseFragment?)
    fun getFeedType(): FeedType
    fun switchType()
    fun reportDuration()
    fun refresh()
    fun getListHeight(): Float
    fun hasSavedImage(): Boolean
    fun getAgreementUrl(forShare: Boolean = false): String
    fun trackEvent(category: String, source: String?)
    fun setProgress(count: Int)
    fun setPaths(path: String, pathNoWatermarkInCache: String)
    fun setBetaUser(betaUser: Boolean)
    fun isBetaUser(): Boolean
    fun getShareApps(): List<AppInfo>
    fun loadAd(adId: String)
    fun updateAdUnit(adUnitId: String)
    fun clear()
    fun buildShareList(): List<AppInfo>

    /** The page's state after a user action (a watermark button, a background share), reported as it is set. */
    fun setState(state: String) {
        Tracker.trackAction("saved_page", type = state)
    }
}
