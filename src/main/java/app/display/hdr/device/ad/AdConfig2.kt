package app.display.hdr.device.ad

import android.content.Context
import app.ad.flow.nativead.RewardAdLoader
import app.ads.core.TextPair
import sdk.core.flow.ad.AdInstance

/** The saved page's rewarded ad for a clean picture, through the app's rewarded-ad loader. */
class AdConfig2 {
    /** Told when the reward is granted, when the ad fails to load, or on any other error. */
    interface Callback {
        fun onLoaded()
        fun onFailed(error: TextPair?)
        fun onError()
    }

    val loader = RewardAdLoader()
    var unitId: String? = null

    fun load(context: Context, callback: Callback) {
        loader.setCallback(object : RewardAdLoader.BaseFragment {
            override fun onAdClosed() {}
            override fun onAdImpression() {}
            override fun onAdLoaded() {}
            override fun onAdReady(ad: AdInstance?) {}
            override fun onRewardGranted() = callback.onLoaded()
            override fun onLoadFailed(error: TextPair?) = callback.onFailed(error)
            override fun onError(error: TextPair?) = callback.onError()
        })
    }

    fun show(pageName: String, adId: String) {
        loader.load(pageName, unitId ?: adId)
    }

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }
}
