package app.ui.base.camera.bridge

import android.os.Bundle
import app.channel.AppInfo

/** Reports a photo-edit function use: which function list, what it shows and the chosen item. */
object EventTracker {
    @JvmStatic
    fun trackEvent(eventTag: String, selection: String?, featureShow: String?, featureType: String?) {
        val bundle = Bundle()
        bundle.putString("selection", selection)
        bundle.putString("feature_show", featureShow)
        bundle.putString("feature_type", featureType)
        AppInfo.report(eventTag, 0, bundle)
    }
}
