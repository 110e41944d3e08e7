package app.common.core.util.stats;

import android.os.Bundle;

import app.channel.AppInfo;

/** The home list's statistics events, through the app's event log. */
public final class Reporter {
    private Reporter() {
    }

    public static void reportSimple(String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        AppInfo.logEvent(category, 0, bundle);
    }

    /** An event with the link or page it came from. */
    public static void reportWithSource(String category, String action, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("source", source);
        AppInfo.logEvent(category, 0, bundle);
    }
}
