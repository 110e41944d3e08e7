// Stand-in for the device-vendor OAID SDK entry that takes a context (the MSA/mdid "support" entry), which is not served.
// No OAID service runs here: the device is not supported and no id is given.
package com.quanenix.sdk.core.device;

import android.content.Context;

public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
