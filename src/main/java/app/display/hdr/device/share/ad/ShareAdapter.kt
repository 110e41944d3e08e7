package app.display.hdr.device.share.ad

import app.display.hdr.device.share.bean.AppInfo

/** The saved page's share row. */
class ShareAdapter {
    /** The row's clicks: save, a share target, more, and the watermark. */
    interface AdEventObserver {
        fun onSaveClick()
        fun onShareClick(item: AppInfo?)
        fun onMoreClick()
        fun onWatermarkClick(isAd: Boolean, adId: String)
    }
}
