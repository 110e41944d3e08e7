/*
 * Suspends on KeepAlive.fetchTagCache and hands its paged TagChangeInfo result back to the caller
 * unchanged.
 */
package app.home.template.feed

import app.home.template.model3.KeepAlive
import app.model3.TagChangeInfo
import app.net.http.PagedResult
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagCache(): PagedResult<TagChangeInfo> {
  val cached = KeepAlive.fetchTagCache()
  return cached
}
