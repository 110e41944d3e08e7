package app.cache.broadcast.core;

import android.content.Context;

import app.cache.remote.RemoteConfig;
import app.store.Sticker;

/** CacheBroadcaster's way into the cloud sync: starts it, and asks it for a round that refreshes one data code. */
public final class AppContext {

    private AppContext() {
    }

    public static void initialize(Context context) {
        RemoteConfig.init();
    }

    /** The data code goes to the sync as the tag of a round that needs the cached data refreshed. */
    public static void dispatch(Context context, String dataCode) {
        sdk.app.common.context.AppContext.notifyTags(new Sticker(dataCode, true));
    }
}
