/*
 * Loads one page of a template feed and applies it to the presenter and its view; the nullable
 * flag picks the mode: null for the first automatic load, false for pull-down refresh, true for
 * load-more. The fetch runs on the IO dispatcher, and the later steps run back on the caller's
 * context. Those steps update the shared cache, the presenter's looks list and lastLoadTime, then
 * notify the view. An empty page or an ApiException ends in a callback for that mode, and each
 * outcome is tracked with the same reason string.
 */
package app.home.template.feed

import app.home.template.cache.TemplateFeedCache
import app.photo.core.module.home.feed.data.FeedRepository
import app.net.http.ApiException
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.display.hdr.device.ShareContext
import app.ui.common.home.view.ImageLoader3 as TemplateFeedView
import app.promotion.model2.MaterialRepository

internal suspend fun loadTemplateFeedCoroutine(
    autoRefresh: Boolean?,
    presenter: TemplateFeedPresenter,
    sourceApp: FeedRepository
) {
    // Computed before the try so that success, empty and error tracking all report the same
    // reason.
    val reason = when (autoRefresh) {
        null -> "auto_refresh"
        false -> "pull_down"
        true -> "load_more"
    }

    try {
        if (autoRefresh == null) {
            (presenter.getView() as? TemplateFeedView)?.onLoading()
        }

        val result = withContext(Dispatchers.IO) {
            TemplateFeedLoadCoroutine(autoRefresh, presenter, sourceApp).invoke()
        }

        // The view is read again after the suspension because it may have gone during the fetch;
        // if so, the page is dropped with no tracking.
        val view = presenter.getView() as? TemplateFeedView ?: return
        view.onDataShown()
        if (result.items.isNotEmpty()) {
            presenter.isChecking = true
            presenter.lastLoadTime = result.nextFrom
            val ctx = view.context ?: CameraApp.instance
            // The first load and a refresh replace the cache contents, while load-more appends.
            if (autoRefresh != true) {
                TemplateFeedCache.showToast(ctx, MaterialRepository.delay(5))
                TemplateFeedCache.setItems(result.items)
            } else {
                TemplateFeedCache.appendItems(result.items)
            }
            if (autoRefresh == false) {
                // entries of type 3 survive a pull-down refresh and go after the new items
                val headers = presenter.looks.filter { it.type == 3 }
                presenter.looks.clear()
                presenter.looks.addAll(result.items)
                presenter.looks.addAll(headers)
            } else {
                presenter.looks.addAll(result.items)
            }
            if (autoRefresh != true) {
                presenter.addBannerIfNeeded()
            }
            // Only pull-down uses the refresh callback; the first load and load-more both go
            // through onLoadResult, with whether more pages remain.
            if (autoRefresh == false) {
                view.onRefreshResult(!result.end, null)
            } else {
                view.onLoadResult(!result.end, null)
            }
            view.onListLoaded(presenter.looks, autoRefresh == true)
            if (autoRefresh != true) {
                val sticker = presenter.stickerView
                sticker?.reset()
                if (!ShareContext.isMode(ShareContext.EditorApp.PICKU)) {
                    val sticker = presenter.stickerView
                    sticker?.setCurrentIndex(0)
                } else {
                    val sticker = presenter.stickerView
                    sticker?.setCurrentIndex(1)
                }
                val sticker2 = presenter.stickerView
                sticker2?.startLoad(1)
            }
            presenter.trackFlowRefresh(reason, "ok")
            if (autoRefresh == null) {
                presenter.checkBannerData()
            }
            return
        }

        // On pull-down, an empty page reports ended only if the existing list is empty; on
        // load-more it always reports no more pages.
        when (autoRefresh) {
            null -> view.onEmpty()
            false -> view.onRefreshResult(presenter.looks.isEmpty(), null)
            true -> view.onLoadResult(false, null)
        }
        presenter.trackFlowRefresh(reason, "no more")
    } catch (e: ApiException) {
        val view = presenter.getView() as? TemplateFeedView ?: return
        when (autoRefresh) {
            null -> view.onError(e.message ?: "")
            false -> view.onRefreshResult(presenter.looks.isEmpty(), e.message ?: "")
            // A load-more error passes null instead of a has-more flag.
            true -> view.onLoadResult(null, e.message ?: "")
        }
        presenter.trackFlowRefresh(reason, "error", e.code.toString())
    }
}
