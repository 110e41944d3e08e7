/*
 * Runs the configured face detector on the bitmap, then builds a face check from that output and
 * the mask chosen by the params, returning the awaited result.
 */
package com.filter.camera.lite.tricks.process

import android.content.Context
import android.graphics.Bitmap

import com.filter.camera.lite.tricks.ConfigUtils
import com.filter.camera.lite.tricks.FaceCheckBuilders

class DefaultQuery(
    private val context: Context,
    private val bitmap: Bitmap,
    private val params: MaskParams
) {

    /**
     * With no detector configured, detection is skipped and an empty value is passed as the face
     * data; the flow type stays null.
     */
    fun query() =
        FaceCheckBuilders.buildFaceCheck(
            jsonFaceData = ConfigUtils.getDetector()
                ?.detect(
                    context,
                    bitmap,
                    false
                ).orEmpty(),
            flowType = null,
            previewResult = true,
            mask = ConfigUtils.mask(params.maskSource)
        ).await()

}
