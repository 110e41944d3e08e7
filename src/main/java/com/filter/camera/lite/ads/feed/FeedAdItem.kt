package com.filter.camera.lite.ads.feed

import ads.config.NativeAdWrapper

/** A feed ad entry of a list: its key and the holder of the loaded native ad (none while the slot is empty). */
class FeedAdItem(private val adKey: String, private val adHolder: AdHolder?) {

    class AdHolder(private val nativeAd: NativeAdWrapper?) {
        fun getNativeAd(): NativeAdWrapper? = nativeAd
    }

    fun getAdKey(): String = adKey

    fun getAdHolder(): AdHolder? = adHolder
}
