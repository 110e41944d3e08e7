package app.analytics.event.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The result code of the last upload to each server url. */
public class UploadStats {
    public static final Map<String, Integer> lastStatus = new ConcurrentHashMap<>();

    public static void recordStatus(int code, String serverUrl) {
        lastStatus.put(String.valueOf(serverUrl), code);
    }
}
