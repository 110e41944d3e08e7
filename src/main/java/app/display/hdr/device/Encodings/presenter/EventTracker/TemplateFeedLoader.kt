/*
 * Picks one of three ways to fetch a page of feed items, depending on whether the nullable refresh
 * flag is null, false or true.
 */
package app.display.hdr.device.Encodings.presenter.EventTracker

import app.promotion.model.FeedBean
import app.net.http.PagedResult
import app.api.query.TemplateFeedRepository

internal suspend fun loadTemplateFeedData(
    isRefresh: Boolean?,
    appContext: AppContext,
    repository: TemplateFeedRepository,
): PagedResult<FeedBean>? {
    return when (isRefresh) {
        null -> {
            // The null and false branches both reset the page index to zero before loading.
            appContext.setPageIndex(0)
            // Use the cached feed if there is one, else load with default arguments.
            repository
                .getCachedFeed()
                ?: repository.loadFeed()
        }
        // Unlike the null branch, this skips the cache and passes the context's page size.
        false -> {
            appContext.setPageIndex(0)
            repository.loadFeed(
                pageSize = appContext.getPageSize(),
                loadLatest = false,
            )
        }
        // Only this branch leaves the page index untouched.
        true -> {
            repository.loadFeed(
                pageSize = appContext.getPageSize(),
                loadLatest = true,
            )
        }
    }
}
