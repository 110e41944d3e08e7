package com.reward.unlock.config.remote.ads

import app.account.cancel.SessionManager
import app.account.cancel.SwitchConfigKt
import app.payment.config.RemoteConfig
import app.resource.lock.db.ResourceLocks

/** Remote config of unlocking paid resources by watching a reward ad. */
object RewardUnlockConfig {

    /** Reward unlocking is on when the app's ad switch is on. */
    @JvmStatic
    fun isEnabled(): Boolean = SwitchConfigKt.isSwitchOn()

    /** Paid resources are offered through VIP when the VIP products are on. */
    @JvmStatic
    fun isPro(): Boolean = RemoteConfig.isVipEnabled()

    /** A resource needs a reward ad when reward unlocking is on, the user is no VIP and it was never unlocked. */
    @JvmStatic
    fun needsUnlock(resourceId: String): Boolean =
        isEnabled() && !SessionManager.INSTANCE.isVip() && !ResourceLocks.isUnlocked(resourceId)
}
