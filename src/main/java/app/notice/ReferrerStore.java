package app.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.channel.AppInfo;

/**
 * Keeps what the install referrer told about this install (its source and channel) and the flags the referrer
 * pollers set, in one prefs file.
 */
public final class ReferrerStore {

    private static final String PREFS = "referrer_store";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_SAVED_AT = "saved_at";
    private static final String KEY_VERSION_CODE = "version_code";

    private ReferrerStore() {
    }

    private static SharedPreferences prefs() {
        return AppInfo.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Takes a referrer as the install's source and channel. */
    public static void save(String referrer) {
        prefs().edit().putString(KEY_SOURCE, referrer).putString(KEY_CHANNEL_ID, referrer)
                .putLong(KEY_SAVED_AT, System.currentTimeMillis())
                .putLong(KEY_VERSION_CODE, AppInfo.getVersionCode()).apply();
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }

    public static void setFlag(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getSource() {
        return prefs().getString(KEY_SOURCE, "");
    }

    /** The referrer's channel when one came, else the channel the app was built for. */
    public static String getChannelId() {
        return prefs().getString(KEY_CHANNEL_ID, AppInfo.getChannelId2());
    }

    public static String getChannelName() {
        return getChannelId();
    }

    /** The channels this install went under: the built-in one, then the referrer's if it differs. */
    public static List<String> getChannelList() {
        List<String> channels = new ArrayList<>();
        channels.add(AppInfo.getChannelId2());
        String referred = prefs().getString(KEY_CHANNEL_ID, null);
        if (referred != null && !channels.contains(referred)) {
            channels.add(referred);
        }
        return channels;
    }

    public static boolean isDebugMode() {
        return AppInfo.isTestMode();
    }

    public static long getInstallTimestamp() {
        try {
            Context context = AppInfo.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The app version the referrer was saved under; 0 when none was. */
    public static long getVersionRecord() {
        return prefs().getLong(KEY_VERSION_CODE, 0L);
    }

    public static boolean isReady() {
        return AppInfo.getContext() != null;
    }
}
