/*
 * Keeps one CacheStats per integer key in a concurrent map owned by a single shared instance.
 * reload reads a JSON string for a key through readJson, parse turns it into a fresh CacheStats,
 * and load stores it, replacing any earlier entry for that key. getStats never returns null: it
 * falls back to the shared DEFAULT until something has been loaded for the key.
 */
package app.config.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.display.hdr.device.StringDecryptor;
import app.channel.AppInfo;
import app.sdk.platform.config.defaults.ConfigDefaults;
import app.cache.policy.stats.CacheStats;

public class AppConfig {
    /**
     * Shared by every key that has no entry, so changing its fields changes what all of them see.
     */
    public static final CacheStats DEFAULT = new CacheStats();

    public final ConcurrentHashMap<Integer, CacheStats> statsByKey = new ConcurrentHashMap<>();

    public static AppConfig getInstance() {
        return SingletonHolder.get();
    }

    /**
     * INSTANCE is created when this class is first used, which happens on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        public static final AppConfig INSTANCE = new AppConfig();

        public static AppConfig get() {
            return INSTANCE;
        }
    }

    public void load(int key, String json) {
        CacheStats stats = parse(key, json);
        // Stores the result even if parsing failed, so a bad JSON string overwrites good earlier
        // stats.
        statsByKey.put(key, stats);
    }

    public void reload() {
        reload(1);
    }

    /**
     * For any key other than 1, readJson returns "", so the stored stats get no values from JSON.
     */
    public void reload(int key) {
        load(key, readJson(key));
    }

    @NonNull
    public CacheStats getStats(int key) {
        CacheStats stats = statsByKey.get(key);
        return stats != null ? stats : DEFAULT;
    }

    // Values missing from the JSON are set to -1.
    @NonNull
    public final CacheStats parse(int key, String json) {
        CacheStats stats2 = new CacheStats();
        // For null or empty JSON nothing is read, and the fields keep the values CacheStats starts
        // with rather than -1.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                JSONObject primaryObject = object.optJSONObject(StringDecryptor.decrypt(""));
                JSONObject secondaryObject = object.optJSONObject(StringDecryptor.decrypt(""));
                if (primaryObject != null) {
                    stats2.primary.maxSize = primaryObject.optInt(StringDecryptor.decrypt(""), -1);
                    stats2.primary.maxAge = primaryObject.optInt(StringDecryptor.decrypt(""), -1);
                    stats2.primary.ttl = primaryObject.optInt(StringDecryptor.decrypt(""), -1);
                    stats2.primary.size = primaryObject.optInt(StringDecryptor.decrypt(""), -1);
                    stats2.primary.count = primaryObject.optInt(StringDecryptor.decrypt(""), -1);
                }
                if (secondaryObject != null) {
                    stats2.secondary.minSize = secondaryObject.optInt(StringDecryptor.decrypt(""), -1);
                    stats2.secondary.minAge = secondaryObject.optInt(StringDecryptor.decrypt(""), -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stats2;
    }

    public final String readJson(int key) {
        // Key 1 is the only key with a source, read through AppInfo.getConfigValue with
        // ConfigDefaults.CACHE_CONFIG passed along.
        if (key == 1) {
            return AppInfo.getConfigValue(StringDecryptor.decrypt(""),
                    ConfigDefaults.CACHE_CONFIG);
        }
        return "";
    }
}
