package com.app.base.util.log

import app.display.hdr.device.tracking.EventTracker

/**
 * A page's impressions and clicks, sent through the app's event tracker.
 */
object EventLogger {

    @JvmStatic
    fun logClick(page: String, p2: String? = null, p3: String? = null, action: String? = null) {
        EventTracker.trackClick(page, p2, p3, action)
    }

    @JvmStatic
    fun logShow(page: String, target: String? = null) {
        EventTracker.track(page, target)
    }
}
