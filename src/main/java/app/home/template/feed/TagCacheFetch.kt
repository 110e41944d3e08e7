package app.home.template.feed

import app.display.hdr.device.feature.core.store.EventTracker.INSTANCE as KeepAlive
import app.model3.TagChangeInfo
import app.net.http.PagedResult
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagCache(): PagedResult<TagChangeInfo> {
  // Returns the loadCachedClassify() result unchanged; nothing here fetches from the server.
  val cached = KeepAlive.loadCachedClassify()
  return cached
}
