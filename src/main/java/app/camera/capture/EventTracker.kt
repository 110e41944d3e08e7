package app.camera.capture

import ads.consent.bridge.AdLogHelper

/**
 * Page events of the camera's pages: a page shown, and an action taken on it.
 */
object EventTracker {
    fun trackPageShow(page: String) {
        AdLogHelper.logShow(page, null, null)
    }

    fun track(page: String, action: String? = null) {
        AdLogHelper.logClick(page, action, null)
    }
}
