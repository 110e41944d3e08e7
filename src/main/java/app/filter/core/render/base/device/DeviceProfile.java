package app.filter.core.render.base.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Devices whose screen is close to square (a height under 4/3 of the width) cannot show a full
 * 4:3 preview under the camera menus; the camera screen treats them as a supported profile and
 * uses 1:1 there.
 */
public final class DeviceProfile {
    private DeviceProfile() {
    }

    public static boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide * 3 < shortSide * 4;
    }
}
