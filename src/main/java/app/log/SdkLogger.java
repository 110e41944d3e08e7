/*
 * Sends log messages from the static level helpers through a lazily created singleton to up to
 * three sinks: the console logger, an event tracker and an optional BaseLogger. The first log call
 * after an instance is built also emits a version line once. Every message reaches the console;
 * only loggable levels reach the tracker, and only the BaseLogger gets masked text. release
 * flushes and closes the tracker and drops the instance, so the next call builds and initialises a
 * fresh one.
 */
package app.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.util.ContextHolder;

public class SdkLogger {
    /**
     * Set to true each time getInstance builds an instance, and cleared only once the version line
     * is sent, so it is retried on later calls until the version name is non-empty and a tracker
     * exists.
     */
    public static boolean  needReportDeviceInfo = false;
    /**
     * Volatile so that the unlocked check in getInstance only sees the instance after init has
     * finished, because assignment happens after init.
     */
    public static volatile SdkLogger  instance = null;

    public BaseLogger logger;
    public EventTracker tracker;

    // mask
    public final String mask(final String msg) {
        // A null or empty message becomes "" and is never passed to Layer.isSensitive.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        // The whole message is replaced, not only the sensitive part.
        return Layer.isSensitive(msg) ? "xxxxxx" : msg;
    }
    public static SdkLogger getInstance() {
        if (instance == null) {
            synchronized (SdkLogger.class) {
                if (instance == null) {
                    // Init runs on a local first so that no thread can obtain an instance whose
                    // tracker is still null.
                    SdkLogger created = new SdkLogger();
                    created.init();
                    instance = created;
                    needReportDeviceInfo = true;
                }
            }
        }
        return instance;
    }
    public void log(final int level, final String tag, final String msg, final Throwable th) {
        if (needReportDeviceInfo) {
            String appid = ContextHolder.getVersionName();
            if (!TextUtils.isEmpty(appid) && tracker != null) {
                String logVersionInfo = appid + " SDK_VERSION:3.5.7" + ".lite";
                // The version line goes out at level 32, above the 16 that the error helpers use.
                ConsoleLogger.consoleLogger.log(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", logVersionInfo,null);
                tracker.log(32, Thread.currentThread(), System.currentTimeMillis(),"openSDK_LOG", logVersionInfo, null);
                needReportDeviceInfo = false;
            }
        }

        // The console receives every message, unmasked and at every level.
        ConsoleLogger.consoleLogger.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, th);
        // This level check gates only the tracker, not the console or the BaseLogger.
        if (Layer.Levels.isLoggable(Log.DEBUG_DEVICE,level)) {
            if (tracker != null) {
                tracker.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, th);
            }
        }
        if (logger != null) {
            try {
                logger.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, mask(msg), th);
            } catch (Exception e) {
                android.util.Log.e(tag, "Exception", e);
            }
        }

    }
    //  init
    public final void init() {
        final File path    = getLogFilePath();
        // The path can be null when getLogFilePath failed, and it is passed on unchanged.
        ImageLoader2 trace        = new ImageLoader2(path,Log.WRITE_BUFFER_SIZE,Log.FLUSH_INTERVAL,Log.MAX_FILE_SIZE,Log.FLUSH_COUNT, Log.ENCODING,10, Log.MAX_BUFFERED_LINES,
                Log.FILE_SUFFIX);
        tracker = new EventTracker(trace);
    }

    public static File getLogFilePath() {
        // 设置文件名字
        String fileName = Log.LOG_FILE_NAME;

        // 返回地址
        File file;
        try {
            Layer.BatchCallback params = Layer.AccountViewHolder.getParams();
            // External storage is used only when params exist and the attempt count exceeds the
            // threshold; otherwise the app's log directory is used.
            boolean useSDcard = (params != null && params.getAttemptCount() > Log.ATTEMPT_THRESHOLD);
            if (useSDcard) {
                file = new File(Environment.getExternalStorageDirectory(), fileName);
            } else {
                file = new File(ContextHolder.getLogDir(), fileName);
            }
        } catch (Throwable e) {
            ConsoleLogger.consoleLogger.log(16, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", "getLogFilePath:", e);
            file = null;
        }

        return file;
    }

    /* 清理logger */
    public void close() {
        if (tracker != null) {
            // Flush runs before close so buffered lines are written. Nulling the tracker means
            // later calls do not reach it.
            tracker.flush();
            tracker.close();
            tracker = null;
        }
    }

    public static final void verbose(String tag, String msg) {
        SdkLogger.getInstance().log(1, tag, msg, null);
    }

    public static final void debug(String tag, String msg) {
        SdkLogger.getInstance().log(2, tag, msg, null);
    }

    public static final void info(String tag, String msg) {
        SdkLogger.getInstance().log(4, tag, msg, null);
    }

    public static final void warn(String tag, String msg) {
        

        SdkLogger.getInstance().log(8, tag, msg, null);
    }

    public static final void error(String tag, String msg) {
        SdkLogger.getInstance().log(16, tag, msg, null);
    }

    public static final void error(String tag, String msg, Throwable th) {
        SdkLogger.getInstance().log(16, tag, msg, th);
    }

    public static final void debug(String tag, String msg, Throwable th) {
        SdkLogger.getInstance().log(2, tag, msg, th);
    }

    public static final void info(String tag, String msg, Throwable th) {
        SdkLogger.getInstance().log(4, tag, msg, th);
    }

    public static void release() {
        // Holding the class lock keeps release from interleaving with the creation block in
        // getInstance.
        synchronized (SdkLogger.class) {
            SdkLogger.getInstance().close();
            if (SdkLogger.instance != null) {
                SdkLogger.instance = null;
            }
        }
    }

}
