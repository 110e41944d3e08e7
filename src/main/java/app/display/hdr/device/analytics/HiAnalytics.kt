package app.display.hdr.device.analytics

/**
 * A function event: the function, its step and the step's result ("ok" or the error code).
 */
fun hiAnalyticsPutEvent(event: String, step: String, result: String) {
    EventTracker.track(event, step, result, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null)
}
