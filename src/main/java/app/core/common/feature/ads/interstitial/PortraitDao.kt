package app.core.common.feature.ads.interstitial

import android.app.Activity
import ads.sdk.core.interstitial.AdShowOptions
import app.ads.listeners.AdEventListener2

/**
 * The interstitial shown when the user leaves the home screen. No ad network fills this placement
 * in this build, so the ad handed out is never ready and the home screen closes at once.
 */
object PortraitDao {

    /** The placement's ad; show it only when [isShown] says it is ready. */
    interface ExitAd {
        val source: String?
        val isReady: Boolean
        fun setOnAdListener(listener: AdEventListener2)
        fun showIn(options: AdShowOptions)
    }

    private object NoFill : ExitAd {
        override val source: String? = null
        override val isReady: Boolean = false
        override fun setOnAdListener(listener: AdEventListener2) {}
        override fun showIn(options: AdShowOptions) {}
    }

    @JvmStatic
    fun get(activity: Activity): ExitAd = NoFill

    @JvmStatic
    fun isShown(ad: ExitAd?): Boolean = ad != null && ad.isReady

    /** The placement name reported with the ad's events. */
    @JvmStatic
    fun value(): String = "exit_app"

    /** The ad format reported with the ad's events. */
    @JvmStatic
    fun type(): String = "interstitial"
}
