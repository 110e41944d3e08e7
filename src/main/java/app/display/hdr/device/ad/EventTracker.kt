package app.display.hdr.device.ad

/** The ad events of the saved page: each named one is reported as it is added. */
object EventTracker {
    @JvmStatic
    fun add(event: String) {
        app.display.hdr.device.analytics.EventTracker.trackEvent("ad", event)
    }
}
