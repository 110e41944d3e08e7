package app.cache.store;

import android.content.Context;

import app.core.thread.config.PreferenceBase;

/** Cache provider settings read from the "cache_store" config file. */
public class CacheConfig extends PreferenceBase {

    public static CacheConfig instance;

    public CacheConfig(Context context) {
        super(context, "cache_store");
    }

    public static synchronized CacheConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CacheConfig(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt("enabled", 0) == 1;
    }

    /** Scenes the cache serves; empty serves all. */
    public String getPlacement() {
        return getString("placement", "");
    }

    /** Placement id the cached ads are loaded and kept under. */
    public String getBlockedPlacement() {
        return getString("blocked_placement", "");
    }
}
