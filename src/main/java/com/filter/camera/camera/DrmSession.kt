package com.filter.camera.camera

import app.channel.AppInfo

/** The user's VIP standing, as the trick preview page asks it. */
object DrmSession {
    fun isVipUser(): Boolean = AppInfo.isVip()
}
