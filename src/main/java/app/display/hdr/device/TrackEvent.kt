package app.display.hdr.device

import app.display.hdr.device.tracking.EventTracker

/** Sends the event with its value as the label. */
fun trackEvent(name: String, value: String? = null) {
    EventTracker.track(name, value)
}
