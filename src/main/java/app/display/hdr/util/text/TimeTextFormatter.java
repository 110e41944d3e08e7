package app.display.hdr.util.text;

import android.content.Context;
import android.text.format.Formatter;

/** Turns a byte count into the short size text shown for a storage volume (e.g. "1.2 GB"). */
public final class TimeTextFormatter {

    private TimeTextFormatter() {
    }

    public static String format(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
