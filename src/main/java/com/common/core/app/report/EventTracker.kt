package com.common.core.app.report

/** The guide's events, reported through the app's event log. */
object EventTracker {
    fun track(event: String, type: String? = null) {
        app.display.hdr.device.analytics.EventTracker.track(event, type)
    }

    fun trackShown(event: String) {
        app.display.hdr.device.analytics.EventTracker.track(event, "show")
    }
}
