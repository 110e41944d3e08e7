package app.editor.photo.ui.analytics;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports an editor event (what was shown, of which kind, on which page) to the app's analytics.
 */
public final class EventTracker {

    public static void logEvent(String event, String category, String type, String item, String source,
                                String adType, long value, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("type", type);
        bundle.putString("item", item);
        bundle.putString("source", source);
        bundle.putString("ad_type", adType);
        bundle.putLong("value", value);
        bundle.putString("page", page);
        AppInfo.logEvent(event, 0, bundle);
    }
}
