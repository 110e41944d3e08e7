package app.home.template.feed

import app.display.hdr.device.feature.core.store.EventTracker.INSTANCE as KeepAlive
import app.model3.TagChangeInfo
import app.net.http.PagedResult
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagList(): PagedResult<TagChangeInfo> {
  // Returns the fetchTagPage() result unchanged; its errors propagate to the caller uncaught.
  val fromServer = KeepAlive.fetchTagPage()
  return fromServer
}
