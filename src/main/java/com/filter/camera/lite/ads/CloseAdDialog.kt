// Stand-in for the ad layer's "close ads" dialog: no ad service runs here, so it shows nothing.
package com.filter.camera.lite.ads

import android.app.Activity

class CloseAdDialog {

    interface Listener {
        fun onClose()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows the dialog under [tag] for [activity]; the stand-in shows none. */
    fun show(tag: String, activity: Activity, requestCode: Int, cancelable: Boolean) {
    }
}
