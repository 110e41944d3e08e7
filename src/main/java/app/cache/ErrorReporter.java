package app.cache;

import android.content.Context;

import java.io.File;

/** Starts the record of one crash. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /** A crash record in a new folder, with the file it is parcelled to beside it. */
    public static FileCache create(Context context, Throwable throwable) {
        File dir = FileDirs.newTimestampedFile(context, true);
        return new FileCache(dir, new File(dir.getPath() + ".parcel"), throwable);
    }
}
