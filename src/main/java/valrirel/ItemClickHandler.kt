/*
 * Acts as the item click callback for a spiral list: it looks up the tapped item, logs an
 * analytics event chosen by the tab's resource type, then binds the view through SpiralTabView.
 */
package valrirel

import android.view.View
import app.ui.base.camera.bridge.EventTracker
import app.ui.base.camera.edit.resource.spiral.ResourceType
import app.ui.base.camera.edit.resource.spiral.SpiralAdapter

class ItemClickHandler(
    private val spiralAdapter: SpiralAdapter,
    private val spiralTab: SpiralTabView
) : (View, Int) -> Unit {

    override operator fun invoke(itemView: View, position: Int) {
        // A position without data ends the click with neither tracking nor binding.
        val spiralItem = spiralAdapter.getData(position) ?: return
        when (spiralTab.mResourceType) {
            // For spiral and effects, position 0 is reported as "origin" rather than the item's
            // tag.
            ResourceType.SPIRAL -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "spiral",
                    featureShow = "spiral",
                    featureType = if (position == 0) "origin" else spiralItem.getOriginTag()
                )
            }

            ResourceType.EFFECTS -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "effect",
                    featureShow = "effect",
                    featureType = if (position == 0) "origin" else spiralItem.getOriginTag()
                )
            }

            // Mask always reports the item's tag, even at position 0.
            ResourceType.MASK -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "mask",
                    featureShow = "mask",
                    featureType = spiralItem.getOriginTag()
                )
            }

            else -> {}
        }
        // Binding runs for every resource type, including untracked ones.
        SpiralTabView.bindItemView(spiralTab, itemView, spiralItem)
    }

}
