package com.filter.camera.lite.tricks

import android.content.Context
import android.graphics.Bitmap

/**
 * An on-device face detector: the faces of a photo as the face server writes them (a JSON array of
 * faces, each with its "location" x1/y1/x2/y2), or null when it finds nothing.
 */
interface FaceDataDetector {
    fun detect(context: Context, bitmap: Bitmap, multiFace: Boolean): String?
}
