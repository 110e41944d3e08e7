/*
 * Fetches one page of template feed items on the IO dispatcher and hands them to the current view,
 * advancing the shared cursor and page on success. The isPaid value picks the mode: null shows a
 * loading indicator and an empty or error state, while false and true route results and errors to
 * separate view methods.
 */
package app.puzzle.rating.impl

import app.net.http.ApiException
import app.promotion.model.FeedBean
import app.api.query.TemplateFeedRepository
import app.display.hdr.device.trackEvent
import app.display.hdr.device.puzzle.rating.EditRendererBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTemplateFeed(
    isPaid: Boolean?,
    context: AppContext,
    repository: TemplateFeedRepository
) {
    try {
        if (isPaid == null) {
            context.view()?.showLoading()
        }
        val result = withContext(Dispatchers.IO) {
            fetchTemplateFeed(isPaid, context, repository)
        }
        // The view is read again after the fetch; if it is null or not an editor, the result is
        // dropped.
        val editor = context.view() as? EditRendererBean ?: return
        editor.hideProgress()
        if (result.isSuccess) {
            context.cursor = result.cursor
            context.page = context.page + 1
            trackEvent("template_ask", value = context.page.toString())
            if (isPaid != true) {
                // Unpaid loads insert this fixed item ahead of each page's items.
                context.feedItems.add(FeedBean(1793, null))
            }
            // Items of type 1 are left out of the list
            context.feedItems.addAll(result.list.filter { it.type != 1 })
            if (isPaid == false) {
                // The argument is true once no more pages remain.
                editor.persistColors(!result.hasMore)
            } else {
                editor.disableAllPoints(!result.hasMore)
            }
            editor.showTemplates(context.feedItems, isPaid == true)
            return
        }
        // Failed fetches reach here with no page or cursor change.
        if (isPaid != true) {
            context.clearAdsCache()
        }
        when (isPaid) {
            null -> editor.showEmpty()
            false -> editor.persistColors(false)
            true -> editor.disableAllPoints(false)
        }
    } catch (e: ApiException) {
        val editor = context.view() as? EditRendererBean ?: return
        editor.hideProgress()
        if (isPaid != true) {
            context.clearAdsCache()
        }
        val message = e.messageText ?: ""
        when (isPaid) {
            null -> editor.refreshCorners(message)
            false -> editor.persistColors(error = message)
            true -> editor.disableAllPoints(error = message)
        }
    }
}
