/*
 * Serves configuration values, cached files and change tracking through one shared ImageLoader2
 * object. Static methods forward to that object, which hands value lookups, listener registration,
 * the timeout and event logging to AppContext.INSTANCE. It hands file access to CacheFiles
 * together with the context from AppInfo.getContext(). Many static and instance methods are
 * aliases that reach the same call, so the real behaviour lives in AppContext and CacheFiles. No
 * state is kept here apart from the shared loader reference.
 */
package app.cache.broadcast;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import app.channel.AppInfo;
import app.cache.broadcast.base.AppContext;
import app.store.CacheFiles;

public final class AssetHelper {
    public interface ConfigListener {
        void onConfig(String key, Map<String, String> config);
    }

    public interface ContextListener {
        void onFile();
        void onDone();
    }

    public interface CloudFileListener {
        void onCloudFileUpdated(String key);
    }

    public interface Callback {
        void onSuccess();
        void onFailure();
    }

    // Instance methods behind the static facade; they delegate to AppContext and CacheFiles.
    public static final class ImageLoader2 {
        @AnyThread
        public final String getString2(String s, String d) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getStringValue(s, d);
        }

        @AnyThread
        public final long getLong(String s, String s1, long p) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getLong(s, s1, p);
        }

        @AnyThread
        public final long getLongValue(String s, long p) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getLongValue(s, p);
        }

        @AnyThread
        public final void addConfigListener(ConfigObserver configListener) {
            SystemClock.elapsedRealtime();
            AppContext.INSTANCE.addConfigListener(configListener);
        }

        @AnyThread
        public final String getString(String s, String s1, String d) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getString(s, s1, d);
        }

        @AnyThread
        public final InputStream openAsset(String file) {
            // The stream from CacheFiles.open is returned as is, and nothing in this class closes
            // it.
            return CacheFiles.open(AppInfo.getContext(), file);
        }

        @AnyThread
        public final int getInt(String s, String s1, int p) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getInt(s, s1, p);
        }

        @AnyThread
        public final int getIntByKey(String s, int p) {
            SystemClock.elapsedRealtime();
            return AppContext.INSTANCE.getIntByKey(s, p);
        }

        @AnyThread
        public final void setTimeout(long l) {
            AppContext.INSTANCE.setTimeout(l);
        }

        @AnyThread
        public final File getFile(String key) {
            // Files are found by key through CacheFiles.findFile with the application context, the
            // same context openAsset uses.
            return CacheFiles.findFile(AppInfo.getContext(), key);
        }

        @AnyThread
        public final int getIntFor(EventType type, int d) {
            return AppContext.INSTANCE.getIntFor(type, d);
        }

        @AnyThread
        public final void logEvents(String... s) {
            // Arrays.copyOf gives AppContext a new array of the same length, so later writes to
            // the caller's varargs array do not reach the array AppContext received; a null array
            // throws NullPointerException at s.length.
            AppContext.INSTANCE.logEvents(Arrays.copyOf(s, s.length));
        }

        @AnyThread
        public final void setContextListener(ContextListener configListener) {
            AppContext.INSTANCE.setContextListener(configListener);
        }

        @AnyThread
        public final void trackConfig(AssetHelper.ConfigListener configListener, String... names) {
            // A null listener returns before anything reaches AppContext, so no null listener is
            // ever registered; names is passed on without any check and may be empty.
            if (configListener == null) {
                return;
            }
            SystemClock.elapsedRealtime();
            AppContext.INSTANCE.trackConfig(configListener, names);
        }

        @AnyThread
        public final void track(AssetHelper.CloudFileListener listener, String... names) {
            // Follows the same rule as trackConfig: a null listener is ignored without error, and
            // the names go unchanged to AppContext.trackCloudFiles.
            if (listener == null) {
                return;
            }
            AppContext.INSTANCE.trackCloudFiles(listener, names);
        }

        @AnyThread
        public final InputStream open(String file) {
            // open adds no handling of its own, so it returns the same stream openAsset would.
            return openAsset(file);
        }

        /**
         * getProp, getProperty and resolve all forward to getString(file, key, d), so a change to
         * getString changes all three.
         */
        @AnyThread
        public final String getProp(String file, String key, String d) {
            return getString(file, key, d);
        }

        @AnyThread
        public final String getProperty(String file, String key, String d) {
            return getString(file, key, d);
        }

        @AnyThread
        public final String resolve(String file, String key, String d) {
            return getString(file, key, d);
        }

        /** The callback hears once whether the config could be read. */
        @AnyThread
        public final void addCallback(final Callback callback) {
            // The anonymous listener goes through the same AppContext.setContextListener call as
            // setContextListener. Its onFile does nothing, so only the onDone event reaches the
            // callback, as onSuccess. The callback is not null-checked here, so a null callback
            // fails with NullPointerException only when onDone runs.
            AppContext.INSTANCE.setContextListener(new ContextListener() {
                @Override
                public void onFile() {
                }

                @Override
                public void onDone() {
                    callback.onSuccess();
                }
            });
        }

        public ImageLoader2() {
        }
    }


    /**
     * INSTANCE, instance and props below all point to this one object, so every access path
     * reaches the same loader.
     */
    public static final ImageLoader2 loader = new ImageLoader2();

    public static final ImageLoader2 INSTANCE = loader;

    public static final ImageLoader2 instance = loader;

    public static final ImageLoader2 props = loader;

    /**
     * getInt(key, d) and getConfig(key, d) both end in getIntByKey, with d passed unchanged to
     * AppContext.getIntByKey.
     */
    @AnyThread
    public static final int getInt(String key, int d) {
        return loader.getIntByKey(key, d);
    }

    @AnyThread
    public static final int getConfig(String key, int d) {
        return loader.getIntByKey(key, d);
    }

    /**
     * getString(key, d), getAsset and getString2 all reach loader.getString2, which asks
     * AppContext.getStringValue with the same arguments.
     */
    @AnyThread
    public static final String getString(String key, String d) {
        return loader.getString2(key, d);
    }

    @AnyThread
    public static final String getAsset(String key, String d) {
        return loader.getString2(key, d);
    }

    /**
     * The two-argument getLong reaches AppContext.getLongValue, while the three-argument getLong
     * further down reaches AppContext.getLong.
     */
    @AnyThread
    public static final long getLong(String key, long d) {
        return loader.getLongValue(key, d);
    }

    @AnyThread
    public static final InputStream itemWidth(String file) {
        // itemWidth returns the same stream as openAsset(file).
        return loader.openAsset(file);
    }

    @AnyThread
    public static final String getString2(String s, String d) {
        return loader.getString2(s, d);
    }

    @AnyThread
    public static final int getIntFor(EventType type, int d) {
        return loader.getIntFor(type, d);
    }

    @AnyThread
    public static final String getString(String s, String s1, String d) {
        return loader.getString(s, s1, d);
    }

    @AnyThread
    public static final InputStream openAsset(String file) {
        return loader.openAsset(file);
    }

    @AnyThread
    public static final int getInt(String s, String s1, int p) {
        return loader.getInt(s, s1, p);
    }

    @AnyThread
    public static final int getIntByKey(String s, int p) {
        return loader.getIntByKey(s, p);
    }

    @AnyThread
    public static final File getFile(String key) {
        return loader.getFile(key);
    }

    @AnyThread
    public static final void track(AssetHelper.CloudFileListener listener, String... names) {
        loader.track(listener, names);
    }

    @AnyThread
    public static final long getLong(String s, String s1, long p) {
        return loader.getLong(s, s1, p);
    }

    @AnyThread
    public static final long getLongValue(String s, long p) {
        return loader.getLongValue(s, p);
    }
}
