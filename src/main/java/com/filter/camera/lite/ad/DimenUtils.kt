package com.filter.camera.lite.ad

import android.content.Context
import ads.config.NativeAdWrapper
import ads.interstitial.AdPlacementRules

/**
 * Stand-in (ads): the native ad loader of one feed placement. Ads reach it only through the ad
 * networks, which the app cannot reach here, so a load answers no fill: no ad is held and the
 * listener is never called (see README, ads).
 */
class DimenUtils(
    val context: Context,
    val placement: Int,
    val adUnitId: String,
    val fromSource: String
) {
    interface AdLoadedListener {
        fun onAdLoaded(nativeAd: NativeAdWrapper)
    }

    private var listener: AdLoadedListener? = null
    private var nativeAd: NativeAdWrapper? = null
    private var shown = false

    fun setListener(listener: AdLoadedListener?) {
        this.listener = listener
    }

    fun load() {
        if (adUnitId.isEmpty() || !AdPlacementRules.shouldShowAd(context, placement)) return
        // No network answers: no fill.
    }

    fun ad(): NativeAdWrapper? = nativeAd

    fun markShown(shown: Boolean) {
        this.shown = shown
    }

    fun destroy() {
        listener = null
        nativeAd = null
    }
}
