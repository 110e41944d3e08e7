package app.ad.mediation.base.cache;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.entry.CacheEntry;
import app.cache.entry.Record;

/**
 * The layers' strategies held in memory: a strategy text (a JSON array of its sources) becomes a
 * CacheEntry kept under its layer id and key until a newer one replaces it.
 */
public class EventTracker {
    public static final Map<String, CacheEntry> strategies = new ConcurrentHashMap<>();

    public static CacheEntry create(Context context, String id, String text, long time, String key) {
        CacheEntry cacheEntry = parse(text, time, key);
        if (cacheEntry != null) {
            strategies.put(id + key, cacheEntry);
        }
        return cacheEntry;
    }

    /** The strategy text as an entry under the key, or null when it is no JSON array. */
    public static CacheEntry parse(String text, long time, String key) {
        List<Record> sources = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                Record record = Record.fromJson(array.optJSONObject(i)).orNull();
                if (record != null) {
                    sources.add(record);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        CacheEntry cacheEntry = new CacheEntry(key);
        cacheEntry.setCookies(sources);
        cacheEntry.setTimestamp(time);
        return cacheEntry;
    }

    public static CacheEntry find(String id, String key) {
        return strategies.get(id + key);
    }
}
