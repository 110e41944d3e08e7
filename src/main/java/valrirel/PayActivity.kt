package valrirel

import android.app.Activity
import app.imageshare.VipBuyLauncher

/** Opens the pay page from a page's watermark or pay entry, through the app's VIP page launcher. */
class PayActivity {
    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, page: String, source: String?, from: String,
                  sourceId: String? = null) {
            VipBuyLauncher.launch(activity, page)
        }
    }
}
