/*
 * Writes ad-statistics debug messages to the Android error log under one fixed tag. Nothing is
 * written unless DebugSwitch.isEnabled() returns true. The shorter log overloads fill in missing
 * values with empty strings and end in logInternal.
 */
package app.stats.log;

import android.util.Log;

import app.stats.ads.roi.sdk.gate.DebugSwitch;

public class AdStatsLog {
    /**
     * Passes the throwable to Log.e, so its stack trace is printed after the space-joined
     * identifiers.
     */
    public static void logError(String logId, String methodName, Object className, Throwable e) {
        if (DebugSwitch.isEnabled()) {
            Log.e("U_ROI_AdStats", logId + " " + methodName + " " + className, e);
        }
    }

    public static void log(String logId, String methodName, Object className, Object o1, Object o2) {
        logInternal(logId, methodName, className, o1, o2, "");
    }

    public static void log(String logId, String methodName, Object className, Object o) {
        log(logId, methodName, className, o, "");
    }

    public static void log(String logId, String methodName, Object className) {
        log(logId, methodName, className, "");
    }

    /**
     * Nulls print as "null" through string concatenation. For example, log("a", "b", c), where c
     * prints as C, gives "a# b(), C" followed by three spaces.
     */
    public static void logInternal(String logId, String methodName, Object className, Object o1, Object o2, Object o3) {
        if (DebugSwitch.isEnabled()) {
            Log.e("U_ROI_AdStats", logId + "# " + methodName + "(), " + className + " " + o1 + " " + o2 + " " + o3);
        }
    }
}
