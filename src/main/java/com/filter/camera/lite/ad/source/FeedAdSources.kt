package com.filter.camera.lite.ad.source

import ads.interstitial.AdPlacementRules

/** The ad units of the template feed's inline ads: placement 69 first, 70 as its fallback. */
object FeedAdSources {
    @JvmField
    val PRIMARY: String = AdPlacementRules.getAdUnitId(69)

    @JvmField
    val FALLBACK: String = AdPlacementRules.getAdUnitId(70)
}
