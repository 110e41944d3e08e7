package com.filter.camera.lite.complete.repository

import app.api.query.TemplateTab
import app.net.http.ApiException
import com.filter.camera.lite.data.DataException
import com.filter.camera.lite.feed.model.FeedData
import com.filter.camera.lite.result.LoadResult

/** Loads the home feed page by page through the app's feed repository. */
object FeedRepository {
    private val source by lazy { app.photo.core.module.home.feed.data.FeedRepository(TemplateTab.HOME_TEMPLATE) }

    /** delay is the cursor of the page to load: 0 for the first page, else the last page's loading. */
    fun fetchFeed(delay: Long): LoadResult<FeedData> {
        val page = try {
            source.loadPage(delay)
        } catch (e: ApiException) {
            throw DataException(e.messageText)
        }
        return LoadResult(page.items, page.nextFrom, page.isEnd)
    }
}
