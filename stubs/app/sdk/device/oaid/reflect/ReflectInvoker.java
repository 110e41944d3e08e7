// Stand-in for the device-vendor OAID SDK reached by reflection (the MSA/mdid classes), which is not served.
// No OAID service runs here: the device is not supported and no id is given.
package app.sdk.device.oaid.reflect;

import android.content.Context;

public final class ReflectInvoker {

    private ReflectInvoker() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
