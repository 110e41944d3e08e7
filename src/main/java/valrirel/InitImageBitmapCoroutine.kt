/*
 * Saves the bitmap through ImageSaver and stores the returned path on the activity, then registers
 * the current tag under key 0 and selects id 0. Loading is hidden on the stop path and the success
 * path, then the task starts or the tag is posted to the handler.
 */
package valrirel

import android.graphics.Bitmap
import app.imaging.ImageSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.initImageBitmapCoroutine(
    activity: PhotoImageTransformationActivity,
    bitmap: Bitmap,
) {
    val saveFileFromPath = ImageSaver.saveFileFromPath(activity, bitmap, false)
    // A null or empty path finishes the activity and skips every later step.
    if (saveFileFromPath.isNullOrEmpty()) {
        activity.finish()
        activity.showError("照片处理失败，请重新上传！")
        return
    } else {
        activity.setImagePath(saveFileFromPath)
    }
    // Stopping here leaves the image map and selected ids unchanged.
    if (activity.shouldStop()) {
        withContext(Dispatchers.Main) {
            activity.hideLoading()
        }
        return
    }
    activity.imageMap().put(
        0,
        activity.currentTag()
    )
    activity.selectedIds().add(0)
    // The image update and hiding the loader run on the main dispatcher.
    withContext(Dispatchers.Main) {
        activity.updateTransformedImage()
        activity.hideLoading()
    }
    if (activity.isRunning()) {
        activity.startTask()
    } else {
        activity.handler().post(activity.currentTag())
    }
}
