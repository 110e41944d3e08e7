package app.core;

import android.content.Context;

import app.cache.broadcast.AssetHelper;

/**
 * The remote config values as RemoteConfigValues reads them: fetch hands back the values, getInt
 * reads one by key from the app's remote config (cloud copy, then the bundled defaults), 0 when
 * unset. The config holds one set of values, so the request url selects none of its own.
 */
public final class RemoteConfigFetcher {

    private RemoteConfigFetcher() {
    }

    public static RemoteConfigFetcher fetch(Context context, String url) {
        return new RemoteConfigFetcher();
    }

    public int getInt(String key) {
        return AssetHelper.getInt(key, 0);
    }
}
