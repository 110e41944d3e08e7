package app.home.template.feed

import app.api.query.TemplateFeedRepository
import app.net.http.PagedResult
import app.promotion.model.FeedBean

class TemplateFeedLoadCoroutine(
    private val refresh: Boolean?,
    private val presenter: TemplateFeedPresenter,
    private val repository: TemplateFeedRepository
) {
    suspend fun invoke(): PagedResult<FeedBean> =
        when (refresh) {
            // Null means serve the cached page, loading only when nothing is cached.
            null -> repository.cached()
                ?: repository.load()
            // Both non-null cases pass the presenter's last update time.
            false -> repository.load(
                presenter.lastUpdateTime(),
                refresh = false
            )
            true -> repository.load(
                presenter.lastUpdateTime(),
                refresh = true
            )
        }
}
