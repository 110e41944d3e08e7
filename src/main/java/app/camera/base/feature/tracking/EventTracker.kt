package app.camera.base.feature.tracking

import android.os.Bundle
import app.channel.AppInfo

/** Reports the camera page's events, each value under its own key. */
object EventTracker {
    @JvmStatic
    fun trackEvent(
        event: String,
        elementType: String?,
        dropZone: String?,
        action: String?,
        pageName: String?,
        label: String?,
    ) {
        val bundle = Bundle()
        bundle.putString("element_type", elementType)
        bundle.putString("drop_zone", dropZone)
        bundle.putString("action", action)
        bundle.putString("page_name", pageName)
        bundle.putString("label", label)
        AppInfo.report(event, 0, bundle)
    }
}
