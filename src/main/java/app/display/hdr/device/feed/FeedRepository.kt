package app.display.hdr.device.feed

import app.api.query.TemplateTab
import app.promotion.model.FeedBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The saved page's feed: the home template feed, read off the main thread; a refresh starts it again. */
object FeedRepository {
    val repository = app.photo.core.module.home.feed.data.FeedRepository(TemplateTab.HOME_TEMPLATE)

    suspend fun load(refresh: Boolean, cachedAt: Long): MutableList<FeedBean> = withContext(Dispatchers.IO) {
        val page = repository.loadPage(if (refresh) 0L else cachedAt)
        ArrayList<FeedBean>(page?.items ?: emptyList())
    }
}
