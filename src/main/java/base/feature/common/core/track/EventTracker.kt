/*
 * Each method forwards its arguments, in order, to the app's tracking EventTracker.track.
 */
package base.feature.common.core.track

/**
 * Home page events (page time, notification and shortcut opens), sent through the app's event
 * tracker.
 */
object EventTracker {

    @JvmStatic
    fun report(name: String, page: String? = null, duration: Long? = null) {
        // A null duration is sent as null; a duration of 1500 is sent as "1500".
        app.display.hdr.device.tracking.EventTracker.track(name, page, duration?.toString())
    }

    @JvmStatic
    fun sendNotify(
        name: String, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?,
        p8: String?, p9: String?, p10: String?, notification_content: String? = null,
    ) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, p3, p4, p5, p6, p7, p8, p9, p10, notification_content)
    }

    @JvmStatic
    fun trackEvent(name: String, p2: String?, p3: String?, source: String?) {
        app.display.hdr.device.tracking.EventTracker.track(name, p2, p3, source)
    }
}
