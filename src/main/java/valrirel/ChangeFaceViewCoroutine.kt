/*
 * Suspending extension that only asks the activity to redraw its transformed image.
 */
package valrirel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.changeFaceViewCoroutine(
    activity: PhotoImageTransformationActivity,

    ) {
    activity.updateTransformedImage()
}
