package app.photo.core.feature.analytics

/**
 * The wallpaper page's events by field name; they go out as the app's logEvent lays them out
 * (action third, target fourth, source last).
 */
object EventTracker {

    fun logEvent(
        scene_key: String,
        action_type: String? = null,
        param_to_type: String? = null,
        param_from_type: String? = null
    ) {
        ads.consent.bridge.EventTracker.logEvent(
            scene_key, null, action_type, param_to_type, null, null, null, null, null, null, null,
            null, null, null, null, null, param_from_type
        )
    }

    fun logSetEvent(scene_key: String, set_to_type: String?) {
        ads.consent.bridge.EventTracker.logEvent(scene_key, null, null, set_to_type)
    }
}
