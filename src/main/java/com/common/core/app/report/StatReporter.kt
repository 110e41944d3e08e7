package com.common.core.app.report

/** Page statistics, reported through the app's event log: the page, then its fields in order. */
object StatReporter {
    fun reportWithSource(page: String, source: String?, from: String?) {
        app.display.hdr.device.analytics.EventTracker.track(page, source, from)
    }

    fun report(page: String, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?, p8: String?) {
        app.display.hdr.device.analytics.EventTracker.track(page, p2, p3, p4, p5, p6, p7, p8)
    }
}
