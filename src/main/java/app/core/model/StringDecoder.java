package app.core.model;

import android.util.Log;

/** Reports a fault the reporting core found in a record. */
public final class StringDecoder {
    public static final String TAG = "ReportCore";

    private StringDecoder() {
    }

    /** Logs the fault code while the reporting core is on. */
    public static void report(DimenUtils dimenUtils, String code) {
        if (dimenUtils != null && StatsReporter.isEnabled()) {
            Log.w(TAG, code);
        }
    }
}
