package com.filter.camera.lite.tricks

import app.cache.broadcast.AssetHelper

/**
 * The preview page's event switch: while it is off, the page's events go to AdLogHelper.
 */
object AdError3 {
    object Settings {
        @JvmStatic
        fun isEnabled(): Boolean = AssetHelper.getInt("preview_event_off", 0) == 1

        fun isValid(): Boolean = isEnabled()
    }

    @JvmField
    val config = Settings

    @JvmStatic
    fun isReady(): Boolean = Settings.isEnabled()
}
