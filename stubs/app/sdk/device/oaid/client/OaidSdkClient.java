// Stand-in for the device-vendor OAID SDK client (the MSA/mdid "supplier" client), which is not served.
// No OAID service runs here: init answers "not supported" and no id is given.
package app.sdk.device.oaid.client;

import android.content.Context;

public class OaidSdkClient {

    /** The code init answers for a device without an OAID service. */
    public static final int NOT_SUPPORTED = 1008612;

    public int init(Context context, Object listener) {
        return NOT_SUPPORTED;
    }

    public boolean isSupported() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
