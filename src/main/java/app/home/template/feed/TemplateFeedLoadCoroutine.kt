/*
 * Loads one page of feed items, choosing by the nullable refresh flag between the cache, a first
 * page, or a page relative to the presenter's last load time.
 */
package app.home.template.feed

import app.display.hdr.device.feed.data.FeedConfig
import app.net.http.PagedResult
import app.photo.core.module.home.feed.data.FeedRepository
import app.promotion.model.FeedBean

class TemplateFeedLoadCoroutine(
    private val refresh: Boolean?,
    private val presenter: TemplateFeedPresenter,
    private val repository: FeedRepository
) {
    suspend fun invoke(): PagedResult<FeedBean> =
        when (refresh) {
            // Null means first load: cache wins, and only when readCache returns null is a page
            // fetched from 0L.
            null -> repository.readCache()
                ?: repository.loadPage(0L)
            // The false and true branches differ only in the boolean passed to loadPage.
            false -> repository.loadPage(
                presenter.lastLoadTime,
                false, FeedConfig.getPageSize()
            )
            true -> repository.loadPage(
                presenter.lastLoadTime,
                true, FeedConfig.getPageSize()
            )
        }
}
