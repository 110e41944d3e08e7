package app.display.hdr.device.core.manager.user

import app.payment.config.RemoteConfig

/** The signed-in user as the saved page sees it: whether it is a beta user. */
object UserManager {
    class User(val isBetaUser: Boolean)

    @JvmStatic
    fun getUser(): User? = User(RemoteConfig.isBetaUser())
}
