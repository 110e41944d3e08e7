package app.cache.entry2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cached content entry: its id and kind, its path and the time window in which it is shown. A pushed
 * message is kept as one too: its key, content, item (tag), time, version, flags and expiry.
 */
public class CacheEntry {
    public int code;
    public int kind;
    public String id;
    public String faceFusionResultLive;
    public long startTime;
    public long lastUpdated;
    public long endTime;
    public String path;
    public String key;
    public String content;
    public String tag;
    public long timestamp;
    public int version;
    public int flags;
    public long expireTime;
    public String channelName;

    /** The id as a number; 0 when it is not one. */
    public long getId() {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** An entry is invalid before its start time and after its end time (0 means no end). */
    public static boolean isInvalid(CacheEntry entry) {
        long now = System.currentTimeMillis();
        return now < entry.startTime || (entry.endTime > 0L && now > entry.endTime);
    }

    public String getChannelName() {
        return channelName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("key", key);
            json.putOpt("content", content);
            json.putOpt("tag", tag);
            json.put("timestamp", timestamp);
            json.put("version", version);
            json.put("flags", flags);
            json.put("expireTime", expireTime);
        } catch (JSONException ignored) {
            // Only a NaN or infinite number can't go in; the fields here are never one.
        }
        return json.toString();
    }

    /** The message that toJson wrote; null for a missing or unreadable text. */
    public static CacheEntry fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            CacheEntry entry = new CacheEntry();
            entry.key = json.optString("key", null);
            entry.content = json.optString("content", null);
            entry.tag = json.optString("tag", null);
            entry.timestamp = json.optLong("timestamp");
            entry.version = json.optInt("version");
            entry.flags = json.optInt("flags");
            entry.expireTime = json.optLong("expireTime");
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }
}
