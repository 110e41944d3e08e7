package app.common.picture.core.format;

import android.content.Context;
import android.text.format.Formatter;

/** Turns a picture's byte count into the short size text shown beside it (e.g. "1.2 MB"). */
public final class TimeTextFormatter {

    private TimeTextFormatter() {
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
