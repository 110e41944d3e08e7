/*
 * Keeps two stores of remote config in one singleton. The first is the per-file Properties, loaded
 * lazily through load and then cached. The second is a flat map of switch values that updateValues
 * fills. The typed getters parse the stored text and fall back to the caller's default when a
 * value is missing or cannot be parsed. onFileUpdated drops a file's cached copy and reloads it,
 * then passes the result to the listeners registered for that file name and finally to the single
 * context listener.
 */
package app.cache.broadcast.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.broadcast.AssetHelper;
import app.cache.broadcast.ConfigKeys;
import app.cache.broadcast.ConfigObserver;
import app.cache.broadcast.EventType;
import app.channel.AppInfo;
import app.store.CacheFiles;

/**
 * The remote config behind AssetHelper. A config file ("u_feed.prop" …) is read as properties from
 * the copy the cloud downloaded into the files folder, else from the bundled asset of that name;
 * each file is read once and kept until the cloud updates it. Single values ("key" → value) come
 * from the cloud's switches.
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    /**
     * Caches each file's Properties by name. A file that was missing or unreadable is kept as an
     * empty set, so it gives defaults until onFileUpdated reloads it.
     */
    private final Map<String, Properties> files = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final List<ConfigObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<AssetHelper.ConfigListener, List<String>> configListeners = new ConcurrentHashMap<>();
    private final Map<AssetHelper.CloudFileListener, List<String>> cloudListeners = new ConcurrentHashMap<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile AssetHelper.ContextListener contextListener;
    private volatile long timeout;

    private AppContext() {
    }

    /**
     * Two threads that miss the cache together may each read the file; the later put replaces the
     * earlier one.
     */
    private Properties load(String file) {
        Properties properties = files.get(file);
        if (properties != null) {
            return properties;
        }
        properties = new Properties();
        Context context = AppInfo.getContext();
        // Without an application context nothing is opened, and the file is cached as empty.
        InputStream in = context == null ? null : CacheFiles.open(context, file);
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException | IllegalArgumentException ignored) {
                // An unreadable file counts as empty: every lookup gets its default.
            }
        }
        files.put(file, properties);
        return properties;
    }

    public String getString(String file, String key, String def) {
        // ConcurrentHashMap and Properties lookups reject null keys, so a null file or key goes
        // straight to the default.
        if (file == null || key == null) {
            return def;
        }
        String value = load(file).getProperty(key);
        return value == null ? def : value;
    }

    public int getInt(String file, String key, int def) {
        // Parses the text after trimming: " 42 " gives 42, while "4.2" or "abc" gives def.
        return toInt(getString(file, key, null), def);
    }

    public long getLong(String file, String key, long def) {
        return toLong(getString(file, key, null), def);
    }

    public String getStringValue(String key, String def) {
        String value = key == null ? null : values.get(key);
        return value == null ? def : value;
    }

    public int getIntByKey(String key, int def) {
        return toInt(getStringValue(key, null), def);
    }

    public long getLongValue(String key, long def) {
        return toLong(getStringValue(key, null), def);
    }

    public int getIntFor(EventType type, int def) {
        return getIntByKey(ConfigKeys.keyMapper.toKey(type), def);
    }

    public void addConfigListener(ConfigObserver observer) {
        // An observer added twice is kept only once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void logEvents(String... names) {
        events.addAll(Arrays.asList(names));
    }

    public void setContextListener(AssetHelper.ContextListener listener) {
        this.contextListener = listener;
    }

    public void trackConfig(AssetHelper.ConfigListener listener, String... names) {
        // Calling again with the same listener replaces its earlier list of file names rather than
        // adding to it.
        configListeners.put(listener, Arrays.asList(names));
    }

    public void trackCloudFiles(AssetHelper.CloudFileListener listener, String... names) {
        cloudListeners.put(listener, Arrays.asList(names));
    }

    /** New switch values from the cloud: stored, then every observer is told. */
    public void updateValues(Map<String, String> update) {
        // ConcurrentHashMap rejects null keys and values, so an update map holding one throws
        // NullPointerException partway through, before any observer is told.
        values.putAll(update);
        for (ConfigObserver observer : observers) {
            observer.onConfigChanged();
        }
    }

    /**
     * The cloud has written a new copy of the file into the files folder: it is read afresh, the
     * listeners that track it get its values, and the context listener hears that a file came.
     */
    public void onFileUpdated(String file) {
        // Removing the entry first makes load read the file afresh instead of returning the old
        // copy.
        files.remove(file);
        Properties properties = load(file);
        // A plain map copy of the properties, built once and handed to each matching config
        // listener.
        Map<String, String> config = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            config.put(name, properties.getProperty(name));
        }
        for (Map.Entry<AssetHelper.ConfigListener, List<String>> entry : configListeners.entrySet()) {
            if (entry.getValue().contains(file)) {
                entry.getKey().onConfig(file, config);
            }
        }
        for (Map.Entry<AssetHelper.CloudFileListener, List<String>> entry : cloudListeners.entrySet()) {
            if (entry.getValue().contains(file)) {
                entry.getKey().onCloudFileUpdated(file);
            }
        }
        // Read once into a local, so a concurrent setContextListener(null) cannot clear it between
        // the check and the call.
        AssetHelper.ContextListener listener = contextListener;
        if (listener != null) {
            listener.onFile();
        }
    }

    private static int toInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Parses like toInt, but over the long range: "3000000000" fits here, yet would give def
     * through toInt.
     */
    private static long toLong(String value, long def) {
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
