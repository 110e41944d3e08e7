/*
 * Gathers Glide-loaded bitmaps for a puzzle editor, one target per image slot. Each target stores
 * its result at its own index in the shared bitmaps array and raises the shared loadedCount on
 * activityRef, on success or failure alike. The callback that brings the count to total builds the
 * puzzle layout from the whole array, then hands the bitmaps to the activity.
 */
package valrirel

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import Encodings.internal.ref.ActivityRef
import Encodings.collections.Layer

import com.beldarex.puzzle.app.res.Drawables

class PuzzleBitmapTarget(
    private val bitmaps: Array<Bitmap>,
    private val index: Int,
    private val activityRef: ActivityRef,
    private val total: Int,
    private val activity: PuzzleEditActivity
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmaps[index] = resource
        onArrived()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed photo still counts as arrived, so the others are placed.
        onArrived()
    }

    private fun onArrived() {
        activityRef.loadedCount += 1
        // Runs once, after the last bitmap has been loaded
        if (activityRef.loadedCount == total) {

            activity.puzzleLayout?.apply {
                var layCount= activity.layer?.run{ count } ?: 0
                var pieceCount = activity.pieceList?.size ?: 0


                if(pieceCount < layCount){
                    // Fill every slot of the layer, reusing the loaded bitmaps in turn
                    for (i in 0 until layCount) {
                        // With total 3 and layCount 5, the slots take bitmaps 0, 1, 2, 0, 1.
                        addPiece(bitmaps[(i)%total])
                    }
                    setBackgroundResource(Drawables.puzzle_view_bg)

                }else{
                    // Otherwise all bitmaps are added at once, in array order.
                    addPieces(Layer.asList(bitmaps))
                    setBackgroundResource(Drawables.puzzle_view_bg)
                }

                setSelected(0)
            }
            activity.applyBitmaps(bitmaps)
            if ("v2" == activity.version) {
                // A zero delay still queues updatePuzzle on the container's message queue, so it
                // runs after this callback returns.
                activity.container?.postDelayed({
                    activity.updatePuzzle()
                }, 0)
            }
            activity.testDelayedGC?.sendEmptyMessage(119);
        }
    }
}
