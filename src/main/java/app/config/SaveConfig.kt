package app.config

import app.channel.AppInfo

/** Whether the save-complete page saves the no-watermark copy at once: the app's config switch. */
object SaveConfig {
    fun isEnabled(): Boolean = AppConfig.isEnabled(AppInfo.getContext())
}
