package app.config3;

import android.content.Context;
import android.content.SharedPreferences;

import android.os.Build;

import java.util.UUID;

import app.channel.AppInfo;

/** The install's request token: made once, kept in the app's preferences. */
public final class AlbumBucketFragment {
    private static final AlbumBucketFragment INSTANCE = new AlbumBucketFragment();
    private static final String PREFS = "request_token";

    private AlbumBucketFragment() {
    }

    public static AlbumBucketFragment instance() {
        return INSTANCE;
    }

    public static AlbumBucketFragment getInstance() {
        return INSTANCE;
    }

    /** The install's token for the client id (one per client id; the third argument is unused). */
    public synchronized String fetchSticker(Context context, String clientId, Object unused) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "token_" + (clientId == null ? "" : clientId);
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    /** The device the web pages run on: maker, model and Android version. */
    public String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** The app's facts as key=value entries joined by '&': package, version name and code, channel. */
    public String getAppInfo(Context context) {
        return "app_id=" + context.getPackageName() + "&version_name=" + AppInfo.getVersionName()
                + "&version_code=" + AppInfo.getVersionCode() + "&channel=" + AppInfo.getChannelId2();
    }
}
