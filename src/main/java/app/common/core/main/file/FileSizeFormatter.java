package app.common.core.main.file;

import android.content.Context;
import android.text.format.Formatter;

/** Turns a video's byte count into the short size text shown beside it (e.g. "12 MB"). */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    public static String format(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
