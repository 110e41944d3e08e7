package org.lorvaria.ssplib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands the download dialog's listener over to the page it opens, under a key. */
public final class DownloadHelper {

    private static final Map<String, IDownLoadPopListener> LISTENERS = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static void putListener(String key, IDownLoadPopListener listener) {
        if (listener == null) {
            LISTENERS.remove(key);
        } else {
            LISTENERS.put(key, listener);
        }
    }

    public static IDownLoadPopListener getListener(String key) {
        return LISTENERS.get(key);
    }
}
