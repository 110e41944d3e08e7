/*
 * Suspends on KeepAlive.fetchTags and returns its paged TagChangeInfo result as is, with no
 * filtering or mapping.
 */
package app.home.template.feed

import app.home.template.model3.KeepAlive
import app.model3.TagChangeInfo
import app.net.http.PagedResult
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagList(): PagedResult<TagChangeInfo> {
  val fromServer = KeepAlive.fetchTags()
  return fromServer
}
