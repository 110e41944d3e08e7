/*
 * Supplies download limits (retries, threads, timeouts, concurrency and task count), each read
 * from the Layer returned by BaseFragment.getInstance(context).getConfig(). A fixed fallback is
 * used when that Layer is null or, for some fields, out of range. The static block sets the
 * default fields before any method here runs, and getMaxTasks and the default getters read them.
 * Four helpers append three StringDecryptor results to a given string.
 */
package app.download3.config;

import android.content.Context;
import app.display.hdr.device.StringDecryptor;

public class AppConfig {
    public static int defaultMaxTasks;
    public static int defaultRetryCount;
    public static int defaultThreadCount;

    static {
        // Return values are discarded.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // These assignments run during class initialization, after the decrypt calls, so the
        // defaults are set before any static method of this class executes.
        defaultRetryCount = 3;
        defaultThreadCount = 2;
        defaultMaxTasks = 20;
    }

    public static int getRetryCount(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            int i = layer.retryCount;
            // Any value up to 5 passes through, including zero or negatives; above 5, or a null
            // Layer, yields 5, e.g. 8 becomes 5.
            if (i <= 5) {
                return i;
            }
        }
        return 5;
    }

    public static int getThreadCount(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            int i = layer.threadCount;
            // A value above 10 falls back to 1 rather than being capped at 10, e.g. 12 gives 1,
            // while 0 or negatives are returned unchanged.
            if (i <= 10) {
                return i;
            }
        }
        return 1;
    }

    public static int getTimeoutMillis(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            // Seconds are converted to milliseconds, e.g. 30 becomes 30000; there is no range
            // check, so values above 2147483 seconds overflow int.
            return layer.timeoutSeconds * 1000;
        }
        return 60000;
    }

    public static int getLoadTimeoutMillis(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            return layer.loadTimeoutSeconds * 1000;
        }
        return 60000;
    }

    public static int getMaxConcurrent(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            // Returned without any range check, unlike the retry, thread and task limits.
            return layer.maxConcurrent;
        }
        return 10;
    }

    public static int getMaxTasks(Context context) {
        Layer layer = BaseFragment.getInstance(context).getConfig();
        if (layer != null) {
            int i = layer.maxTasks;
            // Only 1 through 60 is accepted; 0, negatives or 61 and up fall back to
            // defaultMaxTasks, which is 20 unless reassigned.
            if (i <= 60 && i > 0) {
                return i;
            }
        }
        return defaultMaxTasks;
    }

    public static final String withPrimarySuffix(String str) {
        // Appends the three decrypt results to str in call order; the other three suffix helpers
        // follow the same pattern.
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    public static final String withSecondarySuffix(String str) {
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    public static final String withTertiarySuffix(String str) {
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    public static final String withQuaternarySuffix(String str) {
        return str + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /**
     * The context argument is ignored; this returns the static default, never a Layer value.
     */
    public static int getDefaultThreadCount(Context context) {
        return defaultThreadCount;
    }

    public static int getDefaultMaxTasks() {
        return defaultMaxTasks;
    }
}
