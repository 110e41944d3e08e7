/*
 * Writes Android warning and info logs only while the static enabled flag is set. Each tag gets a
 * prefix, and each message is decorated with the analytics session id and the current thread.
 * Callers go through the shared INSTANCE, and wDefault lets them leave out the throwable.
 */
package ad.log;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.common.session.tracking.Analytics;

import AppHolder.support.DeepLinkRouter.crypto.StringDecryptor;

public final class Logger {

    public static final Logger INSTANCE = new Logger();

    /**
     * Static, so setEnabled on any instance switches logging for all callers; it starts false, so
     * nothing is logged until it is enabled.
     */
    public static boolean enabled;


    public void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    // Default-argument bridge: bit 4 of the mask means no throwable was passed.
    public static void wDefault(final Logger logger,
                                final String tag,
                                final String msg,
                                final Throwable tr,
                                final int mask,
                                final Object marker) {
        // Example: a mask of 4 gives 4 & 4 = 4, which is nonzero, so tr is dropped and null is
        // logged. The marker argument is ignored.
        logger.w(tag, msg, (mask & 4) != 0 ? null : tr);
    }

    public void w(final String tag, final String msg, final Throwable tr) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));

        if (enabled) {
            Log.w(tag(tag), message(msg), tr);
        }
    }

    public void i(final String tag, final String msg) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));

        if (enabled) {
            Log.i(tag(tag), message(msg));
        }
    }

    public String tag(final String tag) {
        return Intrinsics.stringPlus(StringDecryptor.decrypt(""), tag);
    }

    public String message(final String msg) {
        // Called only after the enabled check, so the session id and thread lookups cost nothing
        // while logging is off. The message joins the prefix, session id, separator, thread,
        // separator and msg in that order.
        return StringDecryptor.decrypt("")
                + Analytics.getSessionId()
                + StringDecryptor.decrypt("") + Thread.currentThread()
                + StringDecryptor.decrypt("") + msg;
    }
}
