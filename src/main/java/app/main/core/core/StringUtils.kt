package app.main.core.core

import app.payment.config.RemoteConfig

object StringUtils {
    /** Templates are free for everyone (no lock shown) while the paid products are switched off remotely. */
    @JvmStatic
    fun isEmptyTemplate(): Boolean = !RemoteConfig.isPaidFeatureEnabled()
}
