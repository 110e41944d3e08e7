package app.core.common.feature.ads.interstitial

import android.app.Activity
import ads.sdk.core.interstitial.AdShowOptions
import app.ad.flow.nativead.AppNotifier
import app.ads.listeners.AdEventListener2

/**
 * The interstitial shown when the user leaves the home screen: the ad of placement 72
 * (ads.interstitial.AdPlacementRules) that the home screen loads ahead when it opens
 * (SlotLoader → AppNotifier.notifyStatus). With no such ad ready, the home screen closes at once.
 */
object PortraitDao {

    /** The placement of the exit interstitial. */
    private const val PLACEMENT_EXIT_APP = 72

    /** The placement's ad; show it only when [isShown] says it is ready. */
    interface ExitAd {
        val source: String?
        val isReady: Boolean
        fun setOnAdListener(listener: AdEventListener2)
        fun showIn(options: AdShowOptions)
    }

    /** The ad loaded ahead for the placement, shown through AppNotifier. */
    private class PreloadedExitAd(private val activity: Activity) : ExitAd {
        private val notifier = AppNotifier()
        override val source: String? = null
        override val isReady: Boolean
            get() = AppNotifier.isReady(activity, PLACEMENT_EXIT_APP)

        override fun setOnAdListener(listener: AdEventListener2) {
            notifier.setCallback(object : AppNotifier.Callback {
                override fun onAdShown() = listener.onAdImpression()
                override fun onAdClicked() = listener.onAdClicked()
                override fun onAdDismissed() = listener.onAdDismissed()
            })
        }

        override fun showIn(options: AdShowOptions) {
            notifier.show(activity, PLACEMENT_EXIT_APP, false)
        }
    }

    @JvmStatic
    fun get(activity: Activity): ExitAd = PreloadedExitAd(activity)

    @JvmStatic
    fun isShown(ad: ExitAd?): Boolean = ad != null && ad.isReady

    /** The placement name reported with the ad's events. */
    @JvmStatic
    fun value(): String = "exit_app"

    /** The ad format reported with the ad's events. */
    @JvmStatic
    fun type(): String = "interstitial"
}
