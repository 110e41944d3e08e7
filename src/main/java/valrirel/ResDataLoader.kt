/*
 * Loads one page of AppContext results by delegating directly to EventTracker.fetch, suspending
 * until it returns.
 */
package valrirel

import app.net.http.PagedResult
import app.ad.flow.nativead.data.source.template.EventTracker
import app.ad.flow.nativead.feature.home.template.model.AppContext

suspend fun loadResData(page: Int): PagedResult<AppContext> {
    return EventTracker.fetch(page)
}
