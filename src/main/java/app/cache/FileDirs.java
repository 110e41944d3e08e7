package app.cache;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.crashrecovery.service.CrashRecoveryService;

/** The folders of the crash handler's reports, under the app's files folder. */
public final class FileDirs {

    private FileDirs() {
    }

    /** Where crash reports are kept as single files. */
    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), "crashrecovery");
    }

    /** Where the native crash handler writes its crash files, the reports still to upload. */
    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), "crashrecovery_native");
    }

    /** Where the Java crash reports are saved, one folder each; made first when create is set. */
    public static File getDir(Context context, boolean create) {
        File dir = new File(context.getFilesDir(), "crashrecovery_java");
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file named by the current time: a crash record in the making (in the cache folder) or a report file. */
    public static File newTimestampedFile(Context context, boolean record) {
        File dir = record ? context.getCacheDir() : getBaseDir(context);
        return new File(dir, "crash_" + System.currentTimeMillis());
    }

    /** Hands the reports still to upload to the crash-recovery service. */
    public static void uploadPending(Context context) {
        context.startService(new Intent(context, CrashRecoveryService.class));
    }
}
