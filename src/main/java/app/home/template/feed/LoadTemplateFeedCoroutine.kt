package app.home.template.feed

import app.home.template.cache.TemplateFeedCache
import app.photo.core.module.home.feed.data.FeedRepository
import app.net.http.ApiException
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.display.hdr.device.ShareContext
import app.promotion.model2.MaterialRepository

/**
 * autoRefresh is tri-state: null is the initial automatic load, false a pull-down refresh, true
 * loading the next page. Every branch below keys on it.
 */
internal suspend fun loadTemplateFeedCoroutine(
    autoRefresh: Boolean?,
    presenter: TemplateFeedPresenter,
    sourceApp: FeedRepository
) {
    val reason = when (autoRefresh) {
        null -> "auto_refresh"
        false -> "pull_down"
        true -> "load_more"
    }

    try {
        if (autoRefresh == null) {
            presenter.host?.hide()
        }

        val result = withContext(Dispatchers.IO) {
            templateFeedLoadCoroutine(autoRefresh, presenter, sourceApp)
        }

        // The host is read again after the IO switch. If it is gone or is not a TemplateFeedView,
        // the result is dropped and finishLoad is never called.
        val view = presenter.host as? TemplateFeedView ?: return
        view.onLoadStart()
        if (result.hasItems()) {
            presenter.setRefreshing(true)
            presenter.updateCursor(result.cursor)
            val ctx = view.context ?: CameraApp.instance
            // Only the initial load or a pull-down replaces the cache. Load-more appends to it.
            if (autoRefresh != true) {
                TemplateFeedCache.showToast(ctx, MaterialRepository.delay(5))
                TemplateFeedCache.setItems(result.items)
            } else {
                TemplateFeedCache.appendItems(result.items)
            }
            if (autoRefresh == false) {
                // entries of type 3 survive a pull-down refresh and go after the new items
                val headers = presenter.items.filter { it.type == 3 }
                presenter.items.clear()
                presenter.items.addAll(result.items)
                presenter.items.addAll(headers)
            } else {
                presenter.items.addAll(result.items)
            }
            // Load-more skips the full adapter refresh; bindItems gets true instead.
            if (autoRefresh != true) {
                presenter.refreshAdapter()
            }
            if (autoRefresh == false) {
                view.updateFooterPull(!result.isLast)
            } else {
                view.updateFooter(!result.isLast)
            }
            view.bindItems(presenter.items, autoRefresh == true)
            if (autoRefresh != true) {
                val sticker = presenter.stickerView
                sticker?.hideEmpty()
                if (!ShareContext.isMode(ShareContext.EditorApp.PICKU)) {
                    val sticker = presenter.stickerView
                    sticker?.setTab(0)
                } else {
                    val sticker = presenter.stickerView
                    sticker?.setTab(1)
                }
                val sticker2 = presenter.stickerView
                sticker2?.showTab(1)
            }
            presenter.finishLoad(reason, "ok")
            if (autoRefresh == null) {
                presenter.onLoadComplete()
            }
            return
        }

        // Reached only when the result has no items.
        when (autoRefresh) {
            null -> view.onNoMore()
            false -> view.updateFooterPull(presenter.isEmpty)
            true -> view.updateFooter(false)
        }
        presenter.finishLoad(reason, "no more")
    } catch (e: ApiException) {
        // With no view, the error is not reported. A null message becomes an empty string.
        val view = presenter.host as? TemplateFeedView ?: return
        when (autoRefresh) {
            null -> view.showError(e.errorMessage ?: "")
            false -> view.setEmpty(presenter.isEmpty, e.errorMessage ?: "")
            true -> view.updateFooter(message = e.errorMessage ?: "")
        }
        presenter.finishLoad(reason, "error", e.code.toString())
    }
}
