package com.filter.camera.camera

import app.cache.broadcast.AssetHelper
import app.payment.config.RemoteConfig

/** Whether the tricks page loads its extra content (the preview switch of the remote config). */
fun isSwitchEnabled(): Boolean = RemoteConfig.isPreviewEnabled()

/** With the ad switch on, a template's result is requested without showing an ad first. */
fun isAdSwitchOn(): Boolean = AssetHelper.getInt("tricks_ad_free", 0) == 1
