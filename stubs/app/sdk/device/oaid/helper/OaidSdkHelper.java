// Stand-in for the device-vendor OAID SDK helper (the MSA/mdid "IdentifierHelper"), which is not served.
// No OAID service runs here: the device is not supported and no id is given.
package app.sdk.device.oaid.helper;

import android.content.Context;

public final class OaidSdkHelper {

    private OaidSdkHelper() {
    }

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
