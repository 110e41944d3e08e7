package app.display.hdr.device.stat

import app.display.hdr.device.analytics.EventTracker

/** The saved page's events, each reported with the fields its caller names. */
object Tracker {
    @JvmStatic
    fun trackPageJump(name: String, target: String? = null, page: String? = null) {
        EventTracker.trackEvent(name, target, page)
    }

    @JvmStatic
    fun track(name: String, pageId: String? = null, sourceId: String? = null, plugin: String? = null,
              source: String? = null, duration: Long? = null) {
        EventTracker.trackPage(name, pageId, sourceId, plugin, source, duration?.toString())
    }

    @JvmStatic
    fun trackAction(name: String, pageId: String? = null, type: String? = null, sourceId: String? = null,
                    plugin: String? = null, source: String? = null, style: String? = null, target: String? = null) {
        EventTracker.trackAction(name, pageId, type, sourceId, plugin, source, style, target)
    }

    @JvmStatic
    fun trackClick(name: String, page: String? = null) {
        EventTracker.trackClick(name, page)
    }

    @JvmStatic
    fun shareContent(name: String, source: String?, categoryId: String?, cachedAt: String?, page: String?,
                     adId: String?, cacheKey: String?, action: String?, target: String?, traceId: String?) {
        EventTracker.track(name, source, categoryId, cachedAt, page, adId, cacheKey, action, target, traceId)
    }
}
