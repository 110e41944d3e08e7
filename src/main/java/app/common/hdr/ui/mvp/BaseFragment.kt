package app.common.hdr.ui.mvp

/** Where the shown content came from, as the saved page reports it: its source, page, category and ids. */
class BaseFragment(
    var source: String? = null,
    var sourceId: String? = null,
    var pageId: String? = null,
    var categoryId: String? = null,
    var cachedAt: String? = null,
    var adId: String? = null,
    var cacheKey: String? = null,
    var traceId: String? = null
)
