/*
 * Packs one content event's fields into a Bundle under fixed keys and logs it through
 * AppInfo.logEvent. The $default variant nulls optional fields and then calls trackContent.
 */
package app.camera.core.feature.track;

import android.os.Bundle;

import app.channel.AppInfo;

/** Reports what happened to a piece of content (saved, shared …) to the app's analytics. */
public final class ContentTracker {
    private ContentTracker() {
    }

    public static void trackContent(String event, int count, String name, String title, String page, int pageIndex,
                                    String source, String action, String target, String extra) {
        // Null strings go into the Bundle as null values under their keys.
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        bundle.putString("name", name);
        bundle.putString("title", title);
        bundle.putString("page", page);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("source", source);
        bundle.putString("action", action);
        bundle.putString("target", target);
        bundle.putString("extra", extra);
        AppInfo.logEvent(event, 0, bundle);
    }

    /** Mask bits 256 and 512 drop target and extra. */
    public static void trackContent$default(String event, int count, String name, String title, String page, int pageIndex,
                                            String source, String action, String target, String extra, int mask, Object unused) {
        // Example: mask 768 sets both bits, so target and extra go as null; mask 256 keeps extra.
        trackContent(event, count, name, title, page, pageIndex, source, action,
                (mask & 256) != 0 ? null : target, (mask & 512) != 0 ? null : extra);
    }
}
