package app.cache.expiry;

/** The sync queue's session time so far and when its session last started, kept in the default prefs. */
public class CacheFlags {
    public static final String KEY_SESSION_TIME = "sync_session_time";
    public static final String KEY_LAST_LAUNCH = "sync_last_launch";

    public static long getSessionTime() {
        return AdConfig2.getLongDefault(KEY_SESSION_TIME, 0L);
    }

    public static void setSessionTime(long time) {
        AdConfig2.saveLongDefault(KEY_SESSION_TIME, time);
    }

    public static long getLastLaunch() {
        return AdConfig2.getLongDefault(KEY_LAST_LAUNCH, 0L);
    }

    public static void setLastLaunch(long time) {
        AdConfig2.saveLongDefault(KEY_LAST_LAUNCH, time);
    }
}
