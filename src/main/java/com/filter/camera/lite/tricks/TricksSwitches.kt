package com.filter.camera.lite.tricks

import app.cache.broadcast.AssetHelper
import app.payment.config.RemoteConfig

/** Whether the face pages ask for the privacy consent first. */
fun consentRequired(): Boolean = RemoteConfig.isConsentEnabled()

/** Whether the new-year preview of the tricks page is on; off unless the config sets it. */
fun isNewYearPreview(): Boolean = AssetHelper.getInt("tricks_new_year_preview", 0) == 1

/** Whether the tricks page is blocked for this install; off unless the config sets it. */
fun checkBlocked(): Boolean = AssetHelper.getInt("tricks_blocked", 0) == 1

/** Whether a face request of the tricks fragment is running; set when one starts, cleared when it ends. */
var running = false

/** Whether the tricks page's ad has loaded. No ad network is in the build, so none has. */
fun adLoaded(): Boolean = false
