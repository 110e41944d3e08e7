package app.cache.entry2;

/**
 * A cached content entry: its id and kind, its path and the time window in which it is shown.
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
}
