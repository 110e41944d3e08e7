package app.bootstrap;

import android.text.TextUtils;

import app.util.CacheStore;
import core.common.support.codec.StringDecoder;
import app.channel.AppInfo;

public class SessionStore {
    public static String getSessionToken() {
        return CacheStore.get(AppInfo.getContext(), StringDecoder.decode(""));
    }

    public static void setSessionToken(String str) {
        CacheStore.put(StringDecoder.decode(""), str);
    }

    /** Drops the stored session token once it is sent or stale; an empty token drops whatever is stored. */
    public static void invalidate(String token) {
        if (TextUtils.isEmpty(token) || token.equals(getSessionToken())) {
            setSessionToken("");
        }
    }

    public static String getSessionId() {
        return CacheStore.get(AppInfo.getContext(), StringDecoder.decode(""));
    }

    public static void setSessionId(String str) {
        CacheStore.put(StringDecoder.decode(""), str);
    }
}
