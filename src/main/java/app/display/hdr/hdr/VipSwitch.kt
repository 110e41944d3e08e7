package app.display.hdr.hdr

import app.display.hdr.device.ad.VipState

/** Whether VIP's rights are on: the clean picture is then saved without an ad. */
object VipSwitch {
    @JvmStatic
    fun isVipEnabled(): Boolean = VipState.get().isVip()
}
