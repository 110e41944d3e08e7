package app.puzzle.rating.impl

import app.api.query.TemplateFeedRepository
import app.promotion.model.FeedBean

/** One loaded page of a template feed; a page with no rows counts as failed. */
class TemplateFeedResult(val list: List<FeedBean>, val cursor: Long, val hasMore: Boolean) {
    val isSuccess: Boolean
        get() = list.isNotEmpty()
}

/** The first load (isPaid null) starts at cursor 0, later ones at the context's cursor. */
fun fetchTemplateFeed(isPaid: Boolean?, context: AppContext, repository: TemplateFeedRepository): TemplateFeedResult {
    val page = repository.loadPage(if (isPaid == null) 0L else context.cursor)
    return TemplateFeedResult(page.items, page.nextFrom, !page.end)
}
