/*
 * Wraps a named platform SharedPreferences so that an editor's changes are visible to readers of
 * the same wrapper as soon as apply or commit is called, while apply does the disk write later on
 * one shared background thread. Editors record each change twice: in a private map and in a
 * platform Editor. On apply or commit the map is published into the outer counted values map,
 * which every getter checks before the backing store. A dirty flag, raised when a cleared edit is
 * published, makes getters ignore the backing store until the write runs. Wrappers are shared per
 * name through a weak-reference cache.
 */
package base.cache.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.display.hdr.device.StringDecryptor;

/**
 * SharedPreferences wrapper whose apply() writes to the backing store on a single-threaded
 * executor. Pending values are visible through this instance before they reach the backing
 * store; change listeners are registered on the backing store.
 */
public class AppConfig implements SharedPreferences {
    public final Context context;

    public final String name;

    /**
     * Backing store: every write ends here, and change listeners are registered on it.
     */
    public final SharedPreferences delegate;

    /**
     * One thread serves every wrapper, so queued apply writes run one at a time in the order they
     * were submitted.
     */
    public final static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by name only; the weak references let an unused wrapper be collected, after which the
     * next lookup builds a new one.
     */
    public final static HashMap<String, WeakReference<SharedPreferences>> instances = new HashMap<>(5);

    /**
     * The mode matters only when a new wrapper is built; a later call with the same name but
     * another mode returns the cached wrapper.
     */
    public static SharedPreferences getInstance(Context context, String name, int mode) {
        if (context == null || TextUtils.isEmpty(name)) {
            new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // Uses the application context when there is one, so a cached wrapper does not hold a
        // shorter-lived context such as an activity.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        SharedPreferences instance = null;
        // Lookup and insert happen under one lock, so two threads asking for the same name get the
        // same wrapper.
        synchronized (instances) {
            WeakReference<SharedPreferences> preferences = instances.get(name);
            if (preferences != null) {
                instance = preferences.get();
            }
            if (instance == null) {
                instance = new AppConfig(context, name, mode);
                instances.put(name, new WeakReference<>(instance));
            }
        }
        return instance;
    }

    public static SharedPreferences getInstance(Context context, String name) {
        return getInstance(context, name, Context.MODE_PRIVATE);
    }

    public AppConfig(Context context, String name, int mode) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        this.context = context;
        this.name = name;
        this.delegate = context.getSharedPreferences(name, mode);
    }



    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all;
        // While dirty, a clear is waiting to be written, so backing-store entries are left out and
        // only published values count.
        if (this.dirty.get()) {
            all = this.snapshotValues();
        } else {
            // Otherwise published values overwrite backing-store entries with the same key; for
            // example, stored k=1 and pending k=2 gives k=2.
            all = new ConcurrentHashMap<>(this.delegate.getAll());
            all.putAll(this.snapshotValues());
        }
        // Keys pending removal carry this instance as a marker and are left out
        for (Iterator<Object> iterator = all.values().iterator(); iterator.hasNext(); ) {
            if (iterator.next() == this) {
                iterator.remove();
            }
        }
        return all;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        // getOverride returns null when no value is pending for the key and dirty is not set, and
        // then the backing store is read with the same default.
        String value = getOverride(key, defValue);
        if (value == null) {
            value = this.delegate.getString(key, defValue);
        }
        return value;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set<String> value = getOverride(key, defValues);
        if (value == null) {
            value = this.delegate.getStringSet(key, defValues);
        }
        return value;
    }

    @Override
    public int getInt(String key, int defValue) {
        // For primitives the boxed default is never null, so a pending removal or a set dirty flag
        // keeps the backing store out; after a pending clear, getInt("k", 5) returns 5 even if the
        // store holds k=9.
        Integer value = getOverride(key, defValue);
        if (value != null) {
            return value;

        } else {
            return this.delegate.getInt(key, defValue);
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        Long value = getOverride(key, defValue);
        if (value != null) {
            return value;

        } else {
            return this.delegate.getLong(key, defValue);
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        Float value = getOverride(key, defValue);
        if (value != null) {
            return value;

        } else {
            return this.delegate.getFloat(key, defValue);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Boolean value = getOverride(key, defValue);
        if (value != null) {
            return value;

        } else {
            return this.delegate.getBoolean(key, defValue);
        }
    }

    @Override
    public boolean contains(String key) {
        boolean contains = this.values.containsKey(key);
        // A pending removal hides the key even if the backing store still has it.
        if (contains && this.getPendingValue(key) == this) {
            return false;
        }
        // With a clear waiting to be written, only published values count as present.
        if (this.dirty.get()) {
            return contains;
        } else {
            return contains || this.delegate.contains(key);
        }
    }

    @Override
    public Editor edit() {
        return new PendingEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Published but not yet written values by key; a removed key, or one put as null, holds this
     * instance as its value.
     */
    public final ConcurrentHashMap<String, CountedValue> values = new ConcurrentHashMap<>(10);
    /**
     * Set when a published edit included clear; reset when a commit finishes or a queued apply
     * write starts.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(false);
    /**
     * Held by flushPending so that the publications of two editors do not interleave.
     */
    public final Object lock = new Object();

    /** A pending value together with the number of editors that have not yet written it. */
    public static class CountedValue {
        public int count = 0;
        public Object value;

        public CountedValue(int count, Object value) {
            this.count = count;
            this.value = value;
        }
    }

    /**
     * Synchronized on this instance, like the other helpers that touch the map, so a read does not
     * run while an editor is retaining or releasing.
     */
    public final synchronized Object getPendingValue(String key) {
        if (values.containsKey(key)) {
            CountedValue current = values.get(key);
            if (current != null) {
                return current.value;
            }
        }
        return null;
    }

    /**
     * Copies into a new map, so getAll can drop removal markers without touching the published
     * values.
     */
    public final synchronized Map<String, Object> snapshotValues() {
        ConcurrentHashMap<String, Object> result = new ConcurrentHashMap<>(values.size());
        for (Map.Entry<String, CountedValue> entry : values.entrySet()) {
            CountedValue value = entry.getValue();
            result.put(entry.getKey(), value.value);
        }
        return result;
    }

    /**
     * Called once per key for each write that finishes; the entry goes away when its last pending
     * writer is done. If two editors publish k, the count is 2; the first finished write leaves
     * count 1 with the value still readable, and the second removes it.
     */
    public final synchronized void release(String key) {
        if (values.containsKey(key)) {
            if (values.get(key).count <= 1) {
                values.remove(key);
            } else {
                CountedValue init = values.get(key);
                // Decrements the stored entry and puts a new one holding the same value.
                int newCount = --init.count;
                Object value = init.value;
                values.put(key, new CountedValue(newCount, value));
            }
        }
    }

    public final synchronized void clearValues() {
        if (!values.isEmpty()) {
            values.clear();
        }
    }

    /**
     * Each publication of a key adds one to its count and replaces the value with the newest one;
     * k=1 and then k=2 from two editors gives count 2 and value 2.
     */
    public final synchronized void retain(String key, Object value) {
        if (values.containsKey(key)) {
            CountedValue init = values.get(key);
            init.count += 1;
            values.put(key, new CountedValue(init.count, value));
        } else {
            values.put(key, new CountedValue(1, value));
        }
    }

    /**
     * Returns defValue when the pending value is the removal marker. While dirty it returns the
     * pending value or defValue. Otherwise it returns the pending value or null, and null tells
     * the caller to read the backing store.
     */
    public final <T> T getOverride(String key, T defValue) {
        Object value = getPendingValue(key);
        if (this.equals(value)) {
            return defValue;
        } else if (this.dirty.get()) {
            return (value != null) ? (T) value : defValue;
        } else {
            return (T) value;
        }
    }

    /**
     * Records each change twice: in pending, to be published to the outer instance, and in a
     * platform Editor that performs the actual write.
     */
    public final class PendingEditor implements Editor {
        /**
         * This editor's edits not yet published; a key mapped to the outer instance means remove.
         */
        public final Map<String, Object> pending = new HashMap<>();

        public Editor editor = null;
        /**
         * Set by clear and reset by the next flushPending or commit.
         */
        public boolean cleared = false;

        public PendingEditor() {
            this.editor = AppConfig.this.delegate.edit();
        }

        @Override
        public synchronized SharedPreferences.Editor putString(String key, @Nullable String value) {
            pending.put(key, value);
            this.editor.putString(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            pending.put(key, values);
            this.editor.putStringSet(key, values);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putInt(String key, int value) {
            pending.put(key, value);
            this.editor.putInt(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putLong(String key, long value) {
            pending.put(key, value);
            this.editor.putLong(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putFloat(String key, float value) {
            pending.put(key, value);
            this.editor.putFloat(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor putBoolean(String key, boolean value) {
            pending.put(key, value);
            this.editor.putBoolean(key, value);
            return this;
        }

        @Override
        public synchronized SharedPreferences.Editor remove(String key) {
            // Removing a key first put in this same editor only drops that put; otherwise the
            // removal is published as a marker.
            if (pending.containsKey(key)) {
                pending.remove(key);
            } else {
                // The outer instance marks a key as removed
                pending.put(key, AppConfig.this);
            }
            this.editor.remove(key);
            return this;
        }

        /**
         * Drops earlier puts of this editor; puts made after clear are still recorded and
         * published.
         */
        @Override
        public synchronized SharedPreferences.Editor clear() {
            this.cleared = true;
            this.pending.clear();
            this.editor.clear();
            return this;
        }

        /**
         * Writes synchronously on the calling thread; values are published first so readers see
         * them during the write, and released once it returns.
         */
        @Override
        public synchronized boolean commit() {
            Map<String, Object> current = new HashMap<>(pending);
            flushPending(current);

            this.pending.clear();

            boolean result = this.editor.commit();

            this.cleared = false;

            // Any clear has now reached the store, so reads may use it again.
            AppConfig.this.dirty.set(false);

            // Releases by the keys of the copy, because pending was already emptied.
            for (String key : current.keySet()) {
                AppConfig.this.release(key);
            }
            return result;
        }

        @Override
        public synchronized void apply() {
            // The queued task iterates this copy; pending is emptied so the editor can be reused.
            final Map<String, Object> snapshot = new HashMap<>(pending);
            this.flushPending(snapshot);

            this.pending.clear();

            // Runs after every earlier apply of any wrapper, on the shared thread.
            AppConfig.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the writes; the platform Editor already holds this editor's
                    // clear, and the commit below performs it.
                    AppConfig.this.dirty.set(false);

                    for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
                        String key = entry.getKey();
                        // Reads the currently published value, which may come from a later editor
                        // that published the same key; the newest value is then written here too.
                        Object value = AppConfig.this.getPendingValue(key);
                        // If nothing is published for the key any more, the key is skipped and the
                        // platform Editor keeps what the put or remove call recorded.
                        if (value != null) {
                            if (value instanceof String) {
                                PendingEditor.this.editor.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                PendingEditor.this.editor.putInt(key, (int) value);
                            } else if (value instanceof Boolean) {
                                PendingEditor.this.editor.putBoolean(key, (boolean) value);
                            } else if (value instanceof Float) {
                                PendingEditor.this.editor.putFloat(key, (float) value);
                            } else if (value instanceof Long) {
                                PendingEditor.this.editor.putLong(key, (long) value);
                            } else if (value instanceof Set<?>) {
                                PendingEditor.this.editor.putStringSet(key, (Set<String>) value);
                            } else if (value instanceof AppConfig) {
                                PendingEditor.this.editor.remove(key);
                            }

                            // One release per key for this editor's publication.
                            AppConfig.this.release(key);
                        }
                    }

                    // A commit on the background thread writes synchronously there, so the queue
                    // waits for it before starting the next task.
                    PendingEditor.this.editor.commit();
                }
            });
        }

        /** Publishes the given edits as pending values of the outer instance. */
        public final void flushPending(Map<String, Object> snapshot) {
            // Under lock, so publications of different editors do not interleave.
            synchronized (AppConfig.this.lock) {
                if (this.cleared) {
                    // A clear discards every value published by earlier editors, including ones
                    // whose writes are still queued, and raises dirty so reads skip the backing
                    // store.
                    AppConfig.this.clearValues();

                    this.cleared = false;
                    AppConfig.this.dirty.set(true);
                }

                for (Map.Entry<String, Object> entry : snapshot.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null, as from putString(k, null), is published as the removal marker.
                    if (value != null && value != AppConfig.this) {
                        AppConfig.this.retain(key, value);
                    } else {
                        AppConfig.this.retain(key, AppConfig.this);
                    }
                }
            }
        }
    }
}
