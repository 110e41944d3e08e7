package app.core.records.telemetry;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.channel.AppInfo;
import app.config3.RolloutBucket;

import app.display.hdr.device.StringDecryptor;

/**
 * Telemetry configuration
 */
public class AppConfig {

    /**
     * keys that are always reported first when the map has too many entries
     */
    public static final String[] KEYS = new String[]{
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    public static boolean isReservedKey(String key) {
        for (String keyword : KEYS) {
            if (keyword.equals(key)) return true;
        }
        return false;
    }

    /**
     * Reports every entry of the map; with more than 20 entries only 20 are reported,
     * reserved keys first.
     */
    public static void report(Map<String, String> data) {
        if (data == null || data.isEmpty()) return;
        if (data.entrySet().size() <= 20) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                BitmapCallback.put(entry.getKey(), entry.getValue());
            }
            return;
        }

        //if exceeds, send the reserved keys first and fill the remaining slots with other keys
        int reservedCount = 0;
        for (String reservedKey : KEYS) {
            if (data.containsKey(reservedKey)) {
                BitmapCallback.put(reservedKey, data.get(reservedKey));
                reservedCount++;
            }
        }
        int keepRaw = 20 - reservedCount;

        List<String> normalKeys = new LinkedList<>();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (!isReservedKey(entry.getKey())) {
                normalKeys.add(entry.getKey());
            }
        }

        // the last slot is filled with a randomly chosen key, the others in order
        for (int i = 0; i < keepRaw; ++i) {
            if (keepRaw - i < 2) {
                int keyIndex = (int) (Math.random() * normalKeys.size());
                String key = normalKeys.get(keyIndex);
                BitmapCallback.put(key, data.get(key));
                normalKeys.remove(keyIndex);
            } else {
                String key = normalKeys.get(0);
                BitmapCallback.put(key, data.get(key));
                normalKeys.remove(0);
            }
        }
    }

    /**
     * dispatch an event through the telemetry host
     * @param code event code
     * @param data data to be sent
     * @param allowFilter whether to check the rollout gate first
     */
    public static void send(int code, Bundle data, boolean allowFilter) {
        if (allowFilter && !RolloutBucket.isInRollout(AppInfo.getContext(), 1)) return;
        AppInfo.reportEvent(StringDecryptor.decrypt(""), code, data);
    }

    /**
     * Reports a single key/value pair
     */
    public static class BitmapCallback {
        /**
         * @param key key of the reported entry.
         * @param value value of the reported entry.
         */
        public static void put(String key, String value) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), key);
            bundle.putString(StringDecryptor.decrypt(""), value);
            send(84036725, bundle, true);
        }
    }

    /**
     * Sends a prepared Bundle as one event
     */
    public static class AppContext {
        /**
         * @param data event data
         */
        public static void flush(Bundle data) {
            send(84037493, data, true);
        }
    }
}
