package app.config3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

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
}
