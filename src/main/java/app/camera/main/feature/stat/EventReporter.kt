package app.camera.main.feature.stat

import app.display.hdr.device.analytics.EventTracker

/**
 * Reports that a task page was reached: the page and the task it belongs to.
 */
object EventReporter {
    fun reportEvent(pageSource: String, taskSource: String) {
        EventTracker.track(pageSource, taskSource, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null)
    }
}
