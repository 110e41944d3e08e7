package app.display.hdr.device.privacy;

import android.content.Context;

import app.splash.UserAttributionManager;
import app.ui.dialog.PrivacyPolicy;

/**
 * The stored privacy consent, kept where PrivacyPolicy reads it.
 */
public final class PrivacyPrefs {
    private PrivacyPrefs() {
    }

    public static void setAgreed(Context context) {
        PrivacyPolicy.accepted = true;
        PrivacyPolicy.Companion.reject(context);
    }

    public static boolean isAgreed(Context context) {
        return !PrivacyPolicy.Companion.shouldShowPolicy(context);
    }

    /** A user not attributed as unnatural counts as natural. */
    public static boolean isNatural(Context context) {
        return !UserAttributionManager.INSTANCE.isUnnatural(context);
    }
}
