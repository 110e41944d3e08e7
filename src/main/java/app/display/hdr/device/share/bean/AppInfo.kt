package app.display.hdr.device.share.bean

/** A share target: its package (label), activity, shown name and icon; free targets share through the ad flow, saved is the saved-picture entry. */
class AppInfo {
    var label: String? = null
    var activityName: String? = null
    var appName: String? = null
    var icon: Int = 0
    var isFree: Boolean = false
    var saved: Boolean = false
}
