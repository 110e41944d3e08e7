package base.feature.common.core.track

/** Logs a step of a user flow (e.g. a notification click) as an event. */
object ProgressHelper {
    @JvmStatic
    fun log(name: String, action: String?, title: String?, source: String?) {
        app.display.hdr.device.tracking.EventTracker.track(name, action, title, source)
    }
}
