package app.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The device attributes the reporting core sends with its records: a value per key, and the
 * details that a value was worked out from.
 */
public final class Layer {
    public static final Map<String, String> values = new HashMap<>();
    public static final Map<String, Map<String, String>> details = new HashMap<>();

    private Layer() {
    }

    public static synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public static synchronized void putDetail(String key, String name, String value) {
        Map<String, String> map = details.get(key);
        if (map == null) {
            map = new HashMap<>();
            details.put(key, map);
        }
        map.put(name, value);
    }
}
