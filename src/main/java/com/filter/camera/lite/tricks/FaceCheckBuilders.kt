package com.filter.camera.lite.tricks

import android.graphics.Bitmap
import bolts.Task
import org.json.JSONArray

/** Starts face checks on detected face data. */
object FaceCheckBuilders {

    /**
     * Checks in the background whether the face data holds a face; with a mask, only a face whose
     * centre lies on an opaque pixel of the mask counts. A preview check is done at the first face.
     */
    fun buildFaceCheck(jsonFaceData: String, flowType: String?, previewResult: Boolean, mask: Bitmap?): FaceCheck =
        FaceCheck(Task.callInBackground {
            val faces = runCatching { JSONArray(jsonFaceData) }.getOrNull() ?: JSONArray()
            var found = 0
            for (i in 0 until faces.length()) {
                val location = faces.optJSONObject(i)?.optJSONObject("location") ?: continue
                val x = (location.optInt("x1") + location.optInt("x2")) / 2
                val y = (location.optInt("y1") + location.optInt("y2")) / 2
                if (mask != null && (x !in 0 until mask.width || y !in 0 until mask.height || mask.getPixel(x, y) ushr 24 == 0)) continue
                found++
                if (previewResult) break
            }
            found > 0
        })

    /** A running face check of [flowType]'s flow; [await] blocks until it answers. */
    class FaceCheck(private val task: Task<Boolean>) {
        fun await(): Boolean {
            task.waitForCompletion()
            return task.result == true
        }
    }
}
