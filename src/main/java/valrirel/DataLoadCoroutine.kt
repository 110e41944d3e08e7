/*
 * Suspends while SpiralDataSource.load fetches the map of item lists for the tab's current
 * resource type.
 */
package valrirel

import app.ui.base.camera.edit.resource.spiral.SpiralDataSource
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure as SpiralItem

class DataLoadCoroutine(private val spiralTab: SpiralTabView) {
    suspend fun load(): Map<String, List<SpiralItem>> {
        return SpiralDataSource.load(spiralTab.mResourceType)
    }
}
