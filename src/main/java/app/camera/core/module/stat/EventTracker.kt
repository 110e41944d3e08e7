package app.camera.core.module.stat

import ads.consent.bridge.AdLogHelper

/** Page shows and button clicks of the result pages, reported to the app's analytics. */
object EventTracker {

    /** A page was shown: where it was opened from, what it shows and the material it carries. */
    @JvmStatic
    fun show(page: String, source: String? = null, name: String? = null, material: String? = null, extra: String? = null) {
        AdLogHelper.logShow(page, name ?: source, listOfNotNull(source, material, extra).joinToString(","))
    }

    /** A button of the page was tapped. */
    @JvmStatic
    fun click(page: String, button: String? = null) {
        AdLogHelper.logClick(page, button, null)
    }
}
