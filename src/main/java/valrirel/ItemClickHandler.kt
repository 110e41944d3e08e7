/*
 * Handles a click on an adapter position as a (View, Int) -> Unit: looks up the item, logs a
 * tracking event for the spiral, effects or mask category, then tells the tab the item was
 * selected.
 */
package valrirel

import android.view.View
import app.ui.base.camera.bridge.EventTracker
import app.calrilia.template.editor.holder.material.adapter.AdEventObserver
import app.calrilia.template.editor.spiral.menu.custom.EditCategory

class ItemClickHandler(
    private val spiralAdapter: AdEventObserver,
    private val spiralTab: SpiralTabView
) : (View, Int) -> Unit {

    override operator fun invoke(itemView: View, position: Int) {
        // A null item at this position stops the handler before tracking or selection.
        val spiralItem = spiralAdapter.getData(position) ?: return
        // For spiral and effects, position 0 is logged as "origin" instead of the item's code;
        // mask always logs the code.
        when (spiralTab.mResourceType) {
            EditCategory.SPIRAL -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "spiral",
                    featureShow = "spiral",
                    featureType = if (position == 0) "origin" else spiralItem.code
                )
            }

            EditCategory.EFFECTS -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "effect",
                    featureShow = "effect",
                    featureType = if (position == 0) "origin" else spiralItem.code
                )
            }

            EditCategory.MASK -> {
                EventTracker.trackEvent(
                    eventTag = "photo_edit_function",
                    selection = "mask",
                    featureShow = "mask",
                    featureType = spiralItem.code
                )
            }

            else -> {}
        }
        // Runs for every category, including ones that log nothing.
        spiralTab.onItemSelected(itemView, spiralItem)
    }

}
