// Stand-in for the device-fingerprint service whose id the device-id code reads (an outside SDK that is not
// served). No such service runs here: readId gives nothing, so the callers fall back to their default id.
package app.deviceid;

import android.content.Context;

public final class IdReader {

    private static IdReader instance;

    private IdReader() {
    }

    public static synchronized IdReader getInstance(Context context) {
        if (instance == null) {
            instance = new IdReader();
        }
        return instance;
    }

    public String readId() {
        return null;
    }
}
