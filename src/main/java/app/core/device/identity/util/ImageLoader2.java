package app.core.device.identity.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device facts that a device record is made of. */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }
}
