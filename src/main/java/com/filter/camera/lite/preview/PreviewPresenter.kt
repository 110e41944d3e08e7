package com.filter.camera.lite.preview

import android.graphics.Bitmap

/** The preview page's presenter side: the page calls back on gender switch and on a loaded bitmap. */
class PreviewPresenter {
    interface Callback {
        fun refreshGenderPicker()

        fun onBitmapLoaded(bitmap: Bitmap)
    }
}
