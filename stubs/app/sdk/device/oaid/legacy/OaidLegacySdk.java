// Stand-in for the older static device-vendor OAID SDK (the MSA/mdid "support" entry), which is not served.
// No OAID service runs here: the device is not supported and no id is given.
package app.sdk.device.oaid.legacy;

import android.content.Context;

public final class OaidLegacySdk {

    private OaidLegacySdk() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
