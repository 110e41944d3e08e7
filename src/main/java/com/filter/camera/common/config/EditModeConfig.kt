package com.filter.camera.common.config

import android.content.Context
import ads.interstitial.AdPlacementRules

/** Whether the template feed may place its inline ad (placement 69) now, by the app's ad rules. */
object EditModeConfig {
    @JvmStatic
    fun canShow(context: Context): Boolean = AdPlacementRules.shouldShowAd(context, 69)
}
