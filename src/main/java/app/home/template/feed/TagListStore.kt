package app.home.template.feed

import app.display.hdr.device.feature.core.store.EventTracker.INSTANCE as KeepAlive
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tagListStore() {
  // Returns only after fetchTemplateCount() returns; its exceptions reach the caller.
  KeepAlive.fetchTemplateCount()
}
