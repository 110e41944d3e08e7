package com.filter.camera.lite.analytics

import app.analytics.dispatch.params.EventParams

/**
 * Events of the face functions: a request's outcome, a click on a page, a page step. The event goes
 * out under its category and action; the other values given (nulls left out) go along, in order,
 * as its label.
 */
object EventTracker {

    fun track(category: String, action: String? = null, label: String? = null, result: String? = null) {
        send(category, action, label, result)
    }

    fun trackClick(
        category: String, action: String?, label: String?, style: String?, feedType: String? = null,
        posId: String?,
    ) {
        send(category, action, label, style, feedType, posId)
    }

    fun trackPage(category: String, action: String?, label: String? = null, funcName: String?, scene: String?) {
        send(category, action, label, funcName, scene)
    }

    private fun send(category: String, action: String?, vararg values: String?) {
        EventParams()
            .withCategory(category)
            .withAction(action)
            .withLabel(values.filterNotNull().joinToString(","))
            .build()
            .dispatch()
    }
}
