package app.display.hdr.device.tracking

import app.analytics.dispatch.params.EventParams

/**
 * Page and click events. The event goes out under its name; the values given (nulls left out)
 * go along, in order, as its label.
 */
object EventTracker {

    @JvmStatic
    fun track(
        name: String, p2: String? = null, p3: String? = null, p4: String? = null, p5: String? = null,
        p6: String? = null, p7: String? = null, p8: String? = null, p9: String? = null, p10: String? = null,
        p11: String? = null, p12: String? = null, p13: String? = null, p14: String? = null,
        p15: String? = null, p16: String? = null, p17: String? = null,
    ) {
        send(name, "show", p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17)
    }

    /** The compiled form that Java callers use: the values, then the mask of those left out. */
    @JvmStatic
    fun track(
        name: String, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?,
        p8: String?, p9: String?, p10: String?, p11: String?, p12: String?, p13: String?, p14: String?,
        p15: String?, p16: String?, p17: String?, mask: Int, marker: Any?,
    ) {
        track(name, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17)
    }

    @JvmStatic
    fun trackClick(
        name: String, p2: String? = null, p3: String? = null, p4: String? = null, p5: String? = null,
        p6: String? = null, p7: String? = null, p8: String? = null, p9: String? = null, p10: String? = null,
    ) {
        send(name, "click", p2, p3, p4, p5, p6, p7, p8, p9, p10)
    }

    @JvmStatic
    fun logEvent(
        name: String, p2: String?, p3: String?, p4: String?, p5: String?, p6: String?, p7: String?,
        p8: String?, p9: String?, p10: String?, p11: String?, mask: Int, marker: Any?,
    ) {
        send(name, "event", p2, p3, p4, p5, p6, p7, p8, p9, p10, p11)
    }

    private fun send(name: String, action: String, vararg values: String?) {
        EventParams()
            .withCategory(name)
            .withAction(action)
            .withLabel(values.filterNotNull().joinToString(","))
            .build()
            .dispatch()
    }
}
