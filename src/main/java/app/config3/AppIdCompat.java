package app.config3;

import android.content.Context;

/**
 * The older app id a request carried beside the device id. Like AdCallback.getLegacyId, none is
 * kept any more, so the request goes without it.
 */
public final class AppIdCompat {
    private AppIdCompat() {
    }

    public static String getCompatId(Context context) {
        return null;
    }
}
