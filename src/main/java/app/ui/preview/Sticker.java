/*
 * A stateless singleton that reports a name and a screen name to EventTracker, either as an
 * exposure or as an event with a category.
 */
package app.ui.preview;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.analytics.EventTracker;

final public class Sticker {

    public static final Sticker INSTANCE = new Sticker();

    public final void trackName(String name, String screenName) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Only name is checked; screenName is passed unchecked and may be null, and every other
        // field is sent as null.
        EventTracker.logExposure(name, screenName, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    public final void trackCategory(String name, String screenName, String category) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(category, "category");
        // Unlike trackName, a category is required here, while screenName still goes through
        // unchecked.
        EventTracker.logEvent(name, screenName, category, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }
}
