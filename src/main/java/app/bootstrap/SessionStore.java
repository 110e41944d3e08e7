package app.bootstrap;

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

    public static String getSessionId() {
        return CacheStore.get(AppInfo.getContext(), StringDecoder.decode(""));
    }

    public static void setSessionId(String str) {
        CacheStore.put(StringDecoder.decode(""), str);
    }
}
