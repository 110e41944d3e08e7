/*
 * Holds one ad event listener for the whole process in static fields, and passes init, attach and
 * readiness queries on to it. Each of these does nothing when no listener exists. Because getState
 * returns 0, every init call creates a new AdEventListener.BannerLoader, replaces the stored one
 * and initializes it. attach and isReady only reach a listener after init has run.
 */
package app.display.hdr.device;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import sdk.guide2.events.AdEventListener;

public final class DimenUtils {

    /**
     * Shared by every caller through static storage, and null until init runs.
     */
    public static AdEventListener listener;

    public static boolean loggingEnabled;

    public static boolean enabled;

    public static final DimenUtils INSTANCE = new DimenUtils();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (getState() == 0) {
            listener = new AdEventListener.BannerLoader();
        }
        AdEventListener adEventListener = listener;
        if (adEventListener != null) {
            adEventListener.init(context);
        }
    }

    public final void attach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdEventListener adEventListener = listener;
        if (adEventListener != null) {
            adEventListener.attach(context);
        }
    }

    public final int getState() {
        return 0;
    }

    public final boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public final void setLoggingEnabled(boolean z) {
        loggingEnabled = z;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    /**
     * Returns null rather than false when init has not yet created a listener, so a caller can
     * tell "not set up" apart from "not ready".
     */
    public final Boolean isReady() {
        AdEventListener adEventListener = listener;
        return adEventListener == null ? null : Boolean.valueOf(adEventListener.isReady());
    }

    public final void setTracking(boolean enabled) {
    }
}
