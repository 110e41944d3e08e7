package app.display.hdr.device.ad

import app.channel.AppInfo

/** Whether the user has VIP; a VIP user sees no ads. */
class VipState {
    fun isVip(): Boolean = AppInfo.isVip()

    companion object {
        private val INSTANCE = VipState()

        @JvmStatic
        fun get(): VipState = INSTANCE
    }
}
