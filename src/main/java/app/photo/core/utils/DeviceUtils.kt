package app.photo.core.utils

object DeviceUtils {

    /**
     * Whether a wallpaper is drawn at the launcher's desired minimum size instead of being set with a
     * crop rect. No setting of the app turns it on.
     */
    @JvmStatic
    fun isDesiredSizeEnabled(): Boolean = false
}
