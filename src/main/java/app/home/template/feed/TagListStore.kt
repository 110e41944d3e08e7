/*
 * Suspends until KeepAlive.storeTagList completes; it takes no arguments and returns nothing.
 */
package app.home.template.feed

import app.home.template.model3.KeepAlive
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagListStore() {
  KeepAlive.storeTagList()
}
