/*
 * Returns the app's "water_mark_share_pref" preferences in private mode (0) each time it is
 * invoked.
 */
package app.display.hdr.device.watermark.share.pref

import android.content.SharedPreferences
import com.bramerel.edit.free.CameraApp

object WatermarkPrefs : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        CameraApp.getInstance().getSharedPreferences("water_mark_share_pref", 0)
}
