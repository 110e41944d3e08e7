package app.env.base.common.internal.check;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Checks of what the device offers.
 */
public class AppContext {

    /**
     * Whether the device runs OpenGL ES 2.0, which the camera's GL preview needs.
     */
    public static boolean allowedHosts(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }
}
