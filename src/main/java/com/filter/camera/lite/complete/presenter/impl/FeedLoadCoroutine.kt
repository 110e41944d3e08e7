/*
 * Fetches feed data on the IO dispatcher and applies it to the presenter's FeedPage, with a first
 * load and a load-more request taking different paths.
 */
package com.filter.camera.lite.complete.presenter.impl

import com.filter.camera.lite.complete.view.FeedPage
import com.filter.camera.lite.data.DataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedLoadCoroutine(loadMore: Boolean, presenter: AppConfig) {
    // Only a load-more request passes a delay from AppConfig.delayFor to fetchFeed; a first load
    // uses 0.
    val delay = if (loadMore) AppConfig.delayFor(presenter) else 0L
    try {
        val result = withContext(Dispatchers.IO) {
            fetchFeed(delay)
        }
        // If pages is not a FeedPage, the fetched result is dropped without any update.
        val pages = presenter.pages as? FeedPage ?: return
        val hasValues = result.hasItems
        // With no items, a load-more request clears the state and a first load leaves the page
        // unchanged.
        if (!hasValues) {
            if (loadMore) {
                pages.showState(false)
            }
            return
        }
        AppConfig.setLoading(presenter, result.loading)
        val values = result.items()
        // Only a first load goes through toList() and addItems; load-more shows the values
        // unchanged.
        val items = if (loadMore) values else values.toList().also {
            AppConfig.addItems(presenter, it)
        }
        pages.showState(!result.isEmpty)
        pages.update(items, true)
        // Each findPage call may return null, which skips that step.
        if (!loadMore) {
            AppConfig.findPage(presenter)?.clearError()
            AppConfig.findPage(presenter)?.setPosition(1)
            AppConfig.findPage(presenter)?.dismiss(1)
        }
    } catch (e: DataException) {
        // Only a load-more request reports the failure on the page
        if (loadMore) {
            val pages = presenter.pages as? FeedPage
            pages?.showState(errorMessage = e.errorMessage)
        }
    }
}
