package app.pager.core.feature.stats;

import android.os.Bundle;

import app.channel.AppInfo;

/** Stats events of the cutout pager's pages. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void logEvent(String event, String page, String type, String id, String category, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("from_source_s", page);
        bundle.putString("type_s", type);
        bundle.putString("id_s", id);
        bundle.putString("category_s", category);
        bundle.putString("source_s", source);
        AppInfo.logEvent(event, 0, bundle);
    }
}
