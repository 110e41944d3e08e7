package app.api.query

import app.display.hdr.device.feed.data.FeedConfig
import app.net.http.ApiException
import app.net.http.PagedResult
import app.photo.core.module.home.feed.data.FeedRepository
import app.promotion.model.FeedBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The first page of a template feed, through the app's feed repository and its cache. */
class TemplateFeedRepository(scene: TemplateTab) {
    private val repository = FeedRepository(scene)

    /**
     * Uses the cached page while it is fresh unless refresh is asked; otherwise loads the first
     * page. A failed request gives no templates.
     */
    suspend fun loadTemplates(refresh: Boolean): List<FeedBean> = withContext(Dispatchers.IO) {
        // isCacheExpired is true while the cache is still within its lifetime.
        val cached = if (!refresh && repository.isCacheExpired()) repository.readCache() else null
        try {
            (cached ?: repository.loadPage(0L)).items ?: emptyList()
        } catch (e: ApiException) {
            emptyList()
        }
    }

    /** The page from the cursor, uncached; a failed request throws ApiException. */
    fun loadPage(cursor: Long): PagedResult<FeedBean> = repository.loadPage(cursor)

    /** The cached first page while it is fresh, else null. */
    fun getCachedFeed(): PagedResult<FeedBean>? =
        if (repository.isCacheExpired()) repository.readCache() else null

    /** The first page; loadLatest true asks for the newest items and leaves the cache alone. */
    fun loadFeed(pageSize: Int = FeedConfig.getPageSize(), loadLatest: Boolean? = null): PagedResult<FeedBean> =
        repository.loadPage(0L, loadLatest, pageSize)
}
