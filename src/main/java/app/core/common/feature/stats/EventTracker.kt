package app.core.common.feature.stats

/**
 * Ad and page events of the home screen, sent through the app's event tracker.
 */
object EventTracker {

    @JvmStatic
    fun trackAd(
        name: String, p2: String?, action: String?, placement: String?, format: String?, p6: String?,
        page: String?, p8: String?, p9: String?, source: String?,
    ) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, action, placement, format, p6, page, p8, p9, source)
    }

    @JvmStatic
    fun track(name: String, page: String?) {
        app.display.hdr.device.tracking.EventTracker.track(name, page)
    }

    @JvmStatic
    fun trackAll(name: String, source: String?) {
        app.display.hdr.device.tracking.EventTracker.track(name, source)
    }
}
