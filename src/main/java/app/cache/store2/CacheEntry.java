package app.cache.store2;

import java.util.Map;

/** The user's tags as the user-tag server answers them: their version (count) and the values by name. */
public final class CacheEntry {
    public String key;
    public String tag;
    public int count;
    public Map<String, String> values;
}
