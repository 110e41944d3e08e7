package app.splash

import app.display.hdr.device.tracking.EventTracker

/**
 * Reports the user attribution: when the splash receives it, and when the launch routes on it.
 */
class AdEventListener {
    companion object {
        @JvmStatic
        fun onAttribution(type: UserAttributionManager.AttributionType) {
            EventTracker.track("user_attribution", type.value.toString(), "splash")
        }

        @JvmStatic
        fun report(type: UserAttributionManager.AttributionType) {
            EventTracker.track("user_attribution", type.value.toString(), "route")
        }
    }
}
