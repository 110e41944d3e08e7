/*
 * Unpacks a progress-state and face-list pair, shows either the full-screen container or an error
 * text when no faces arrived, then fills the sticker adapter with all faces or an empty set.
 */
package valrirel

import android.view.View
import app.photo.coroutines.ItemAdapter
import app.photo.core.feature.model.Face
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.faceSwapDateCoroutine(activity: PhotoImageTransformationActivity, faceDataFlow: Pair<Pair<String, Int>?, List<Face>?>) {
    val (progressState: Pair<String, Int>?, faces: List<Face>?) = faceDataFlow

    activity.showLoading()
    activity.hideLoading()
    if (faces == null) {
        val code = progressState?.second
        // these codes show the full-screen container instead of an error text
        if (code == -999 || code == -992) {
            activity.setState(2)
            activity.rlFullScreenContainer.visibility = View.VISIBLE
        } else {
            // Reached for any other code, including a null progress state; the message string must
            // be non-null here or `!!` throws.
            activity.setErrorText(faceDataFlow.first?.first!!)
        }
    }
    // The adapter update runs even when faces is null, after the handling above.
    val itemAdapter: ItemAdapter? = activity.stickerView
    if (itemAdapter != null) {
        // Multi-face mode, or a first face reporting isMultiple, selects faces(); a null or empty
        // list falls through to emptyFaces().
        itemAdapter.setItems(if (activity.isMultiFace) {
            activity.faceView.faces()
        } else if (faceDataFlow.second?.firstOrNull()?.isMultiple() == true) {
            activity.faceView.faces()
        } else {
            activity.faceView.emptyFaces()
        })
    }
}
