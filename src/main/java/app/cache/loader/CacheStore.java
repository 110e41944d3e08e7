/*
 * Caches loaded ad adapters per store class and key, marks keys whose load is in flight, and holds
 * one waiting callback per key until that load ends. request serves a cached adapter, joins a
 * running load, or stores the callback and calls the store's load. CacheOps.load sets the loading
 * flag and, on completion, clears it and either notifies the waiting callback or caches the item.
 * All stores share Registry's three lazy maps: adapters are guarded by one read-write lock, flags
 * and callbacks by locking on each map. Unloaded adapters are dropped whenever an entry is
 * touched.
 */
package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.ResponseLoader;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.LoadCallback;
import ad.log.Cancellable;
import ad.log.Logger;

import app.display.hdr.device.StringDecryptor;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * CacheStore<C, T>
 *  – Caches loaded adapters in a shared registry keyed by
 *      (Class<? extends ResponseLoader<?,?>>, Any) → AdAdapter
 */
public interface CacheStore<C extends BaseArticle, T extends AdAdapter<?, C>>
        extends ResponseLoader<C, T> {

    /** Starts loading an entry for this key unless it is cached or already loading. */
    void load(Object fct, Function0<? extends C> fct2);

    /** Check whether there is a cached entry for this key. */
    boolean has(Object fct);

    /** Get a cached entry for this key, or null if absent. */
    T get(Object fct);

    // ────────────────────────────────────────────────────────────────────────────
    // Internal “static” registry backing the cache
    // ────────────────────────────────────────────────────────────────────────────

    /** The one and only registry for all CacheStore instances. */
    Registry INSTANCE = Registry.INSTANCE;

    /**
     * Holds the shared state as three two-level maps: the outer key is the concrete store class
     * and the inner key is the caller's key. So key "x" used by two different store classes names
     * two separate slots. Each map is created only when first read through its Lazy.
     */
    final class Registry {
        public static final Registry INSTANCE;

        /** All cached entries per loader class, keyed by user key. */
        public static final Lazy<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>>> entries;

        /** Guards the cached entries. */
        public static final ReentrantReadWriteLock lock;

        /** Per-(loaderClass,key) flag: true = currently loading, false/missing = not loading. */
        public static final Lazy<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>>> flags;

        /** Pending listeners per (loaderClass,key). */
        public static final Lazy<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, LoadCallback<AdAdapter<?, ?>>>>> listeners;

        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Registry.class),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")));
            INSTANCE = new Registry();
            entries = LazyKt.lazy(CacheStore$Registry$3.INSTANCE);
            lock = new ReentrantReadWriteLock();
            // Kotlin's lazy defaults to synchronized initialization, so two threads reaching a map
            // first still get one instance. This matters because isLoading, putFlag and the
            // listener methods lock on that instance.
            flags = LazyKt.lazy(CacheStore$Registry$2.INSTANCE);
            listeners = LazyKt.lazy(CacheStore$Registry$1.INSTANCE);
        }

        public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, LoadCallback<AdAdapter<?, ?>>>> getListeners() {
            return listeners.getValue();
        }

        /**
         * The same map is returned on every call, but its inner maps are plain LinkedHashMaps, so
         * callers hold lock while touching them.
         */
        public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>> getEntries() {
            return entries.getValue();
        }

        public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>> getFlags() {
            return flags.getValue();
        }
    }

    /**
     * Implementation of all CacheStore default behaviors, as static functions
     * that take the store as the first parameter.
     */
    final class CacheOps {

        /** Build the (Class<loader>, Any) key from a ResponseLoader instance. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        Class<? extends ResponseLoader<C, T>> keyOf(CacheStore<C, T> MaskParams) {
            // Uses the runtime class, so every instance of one store class shares a single cache
            // slot per key, while a subclass gets its own. The cast only narrows the generic type.
            return (Class<? extends ResponseLoader<C, T>>) MaskParams.getClass();
        }

        /** Returns true if a cached entry exists for this key, after dropping a stale one. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        boolean containsEntry(CacheStore<C, T> MaskParams, Object fct) {
            // Fails fast on a null store or key.
            Intrinsics.checkNotNullParameter(MaskParams, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));

            // 1) If the cached item is no longer loaded, remove it.
            removeStale(MaskParams, fct);

            // 2) Then just return presence
            Lock rl = INSTANCE.lock.readLock();
            rl.lock();
            try {
                Map<Object, AdAdapter<?, ?>> inner = INSTANCE.entries.getValue().get(keyOf(MaskParams));
                // A missing inner map, meaning nothing was ever stored for this store class,
                // counts as absent. If removeStale above found an adapter whose isLoaded() is
                // false, it is already gone and this returns false.
                return inner != null && inner.containsKey(fct);
            } finally {
                rl.unlock();
            }
        }

        /** Removes and returns the cached entry for this key, or null. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        T removeEntry(CacheStore<C, T> MaskParams, Object fct) {
            Intrinsics.checkNotNullParameter(MaskParams, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));

            // 1) Drop the entry if it is no longer loaded
            removeStale(MaskParams, fct);

            // 2) Remove and return the cached value
            Lock wl = INSTANCE.lock.writeLock();
            // The write lock makes lookup and removal one step, so two callers cannot both receive
            // the same adapter.
            wl.lock();
            try {
                Map<Object, AdAdapter<?, ?>> inner = INSTANCE.entries.getValue().get(keyOf(MaskParams));
                Object raw = (inner != null) ? inner.remove(fct) : null;
                // Returns null when nothing was stored or the inner map is absent; the instanceof
                // check also turns a null value into null.
                return (raw instanceof AdAdapter) ? (T) raw : null;
            } finally {
                wl.unlock();
            }
        }

        /**
         * Stores or replaces the adapter for this key. ReentrantReadWriteLock cannot upgrade a
         * read hold to a write hold. So a calling thread with only read holds gives them all up,
         * takes the write lock, and takes them back before releasing it. Example: with two read
         * holds and no write hold, heldRead is 2; with the write lock already held, heldRead is 0
         * and the write lock is simply re-entered.
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void putEntryLocked(CacheStore<C, T> MaskParams, Object fct, T fct1) {
            removeStale(MaskParams, fct);
            Lock rl = INSTANCE.lock.readLock();
            Lock wl = INSTANCE.lock.writeLock();
            // upgrade
            int heldRead = INSTANCE.lock.getWriteHoldCount() == 0 ? INSTANCE.lock.getReadHoldCount() : 0;
            // Without this release, wl.lock() would block forever on this thread's own read holds.
            for (int i = 0; i < heldRead; i++) rl.unlock();
            wl.lock();
            try {
                // Creates the inner map the first time this store class stores anything.
                Map<Object, AdAdapter<?, ?>> inner = INSTANCE.entries.getValue().computeIfAbsent(keyOf(MaskParams), k -> new LinkedHashMap<>());
                inner.put(fct, fct1);
            } finally {
                // Read holds are retaken while the write lock is still held, which the lock allows
                // as a downgrade. The caller therefore leaves with the same holds it came in with.
                for (int i = 0; i < heldRead; i++) rl.lock();
                wl.unlock();
            }
        }

        /**
         * If a cached entry exists but is no longer loaded,
         * remove it so the next request can kick off a fresh load.
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void removeStale(CacheStore<C, T> MaskParams, Object fct) {
            // Computed once so both lookups below use the same outer key.
            Class<? extends ResponseLoader<C, T>> cls = keyOf(MaskParams);

            // 1) Grab entry under read-lock
            AdAdapter<?, C> adapter = null;
            Lock rl = INSTANCE.lock.readLock();
            // A read hold is enough to fetch the entry; isLoaded() is then called with no lock
            // held.
            rl.lock();
            try {
                Map<Object, AdAdapter<?, ?>> inner = INSTANCE.entries.getValue().get(cls);
                if (inner != null) {
                    adapter = (AdAdapter<?, C>) inner.get(fct);
                }
            } finally {
                rl.unlock();
            }

            // 2) If stale, remove under write-lock
            if (adapter != null && !adapter.isLoaded()) {
                Lock wl = INSTANCE.lock.writeLock();

                // Same upgrade pattern as putEntryLocked: this thread's read holds are released
                // before taking the write lock and restored after it. An adapter that is absent or
                // still loaded never reaches this block.
                int heldRead = INSTANCE.lock.getWriteHoldCount() == 0 ? INSTANCE.lock.getReadHoldCount() : 0;
                for (int i = 0; i < heldRead; i++) rl.unlock();
                wl.lock();
                try {
                    // Looked up again because the read lock was let go, and another thread may
                    // have changed the map in between.
                    Map<Object, AdAdapter<?, ?>> inner = INSTANCE.entries.getValue().get(cls);
                    if (inner != null) {
                        inner.remove(fct);
                    }
                } finally {
                    for (int i = 0; i < heldRead; i++) rl.lock();
                    wl.unlock();
                }
            }
        }

        /** Returns whether a load is in-flight for this key. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        boolean isLoading(CacheStore<C, T> MaskParams, Object fct) {
            // Locks on the flags map instance, which Lazy returns unchanged on every call, so all
            // flag access shares one monitor. A key never flagged, or set to false, reads as not
            // loading.
            synchronized (INSTANCE.flags.getValue()) {
                Map<Object, Boolean> flags = INSTANCE.flags.getValue().get(keyOf(MaskParams));
                return flags != null && Boolean.TRUE.equals(flags.get(fct));
            }
        }

        /** Sets or clears the “isLoading” flag for this key. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void putFlag(CacheStore<C, T> MaskParams, Object fct, boolean b) {
            // Flags are overwritten, not removed: after a load ends the key holds false, which
            // isLoading treats like a missing key.
            synchronized (INSTANCE.flags.getValue()) {
                INSTANCE.flags
                        .getValue()
                        .computeIfAbsent(keyOf(MaskParams), k -> new LinkedHashMap<>())
                        .put(fct, b);
            }
        }

        /** Stores a LoadCallback so that once a load finishes, it is notified. */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void addListener(CacheStore<C, T> MaskParams, Object fct, LoadCallback<T> lb) {
            // put replaces any callback already stored for this key, so each key holds at most one
            // waiting callback at a time.
            synchronized (INSTANCE.listeners.getValue()) {
                Map<Object, LoadCallback<AdAdapter<?, ?>>> inner =
                        INSTANCE.listeners.getValue().computeIfAbsent(keyOf(MaskParams), k -> new LinkedHashMap<>());
                // The cast drops the type parameter so one map can hold callbacks for any adapter
                // type; takeListener casts back on the way out.
                @SuppressWarnings("unchecked")
                LoadCallback<AdAdapter<?, ?>> raw = (LoadCallback) lb;
                inner.put(fct, raw);
            }
        }

        /** Removes and returns the listener for this key (or null). */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        LoadCallback<T> takeListener(CacheStore<C, T> MaskParams, Object fct) {
            // Removing under the same monitor hands a callback out at most once, whether a
            // finishing load or a cancel reaches it first.
            synchronized (INSTANCE.listeners.getValue()) {
                Map<Object, LoadCallback<AdAdapter<?, ?>>> inner = INSTANCE.listeners.getValue().get(keyOf(MaskParams));
                Object maybe = (inner != null) ? inner.remove(fct) : null;
                return (maybe instanceof LoadCallback) ? (LoadCallback<T>) maybe : null;
            }
        }

        /**
         * Serves a cached entry, joins a load already in flight, or starts a new
         * load when {@code b} is true; otherwise reports failure right away.
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>> Cancellable
        request(CacheStore<C, T> MaskParams, Object fct, Function0<? extends C> fct2, boolean b, LoadCallback<T> l) {
            // Fails fast if the store, key, article supplier or callback is null.
            Intrinsics.checkNotNullParameter(MaskParams, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct2, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(l, StringDecryptor.decrypt(""));
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
            // 1) Return cached entry immediately if present
            final T cached = MaskParams.get(fct);
            // The store's own get decides what counts as cached. A hit calls onSuccess
            // synchronously, before request returns, and leaves nothing to cancel.
            if (cached != null) {
                Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
                l.onSuccess(cached);
                return Cancellable.NO_OP.getCancellable();
            }
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
            // 2) If a load is already in-flight, just enqueue our listener
            final boolean alreadyLoading = isLoading(MaskParams, fct);
            // Joining a load in flight only records the callback and does not start a second load.
            // The returned Cancellable removes whatever callback is stored for this key.
            if (alreadyLoading) {
                Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
                addListener(MaskParams, fct, l);
                return () -> cancelRequest(fct, b, MaskParams);
            }
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
            // 3) Optionally kick off a fresh load (only if shouldLoad == true)
            if (b) {
                Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
                // The callback is stored before load is called, so a load that reports back before
                // load returns can still find it through takeListener.
                addListener(MaskParams, fct, l);
                MaskParams.load(fct, fct2);

                // Cancelling removes the stored callback only; the load already started is not
                // stopped and its flag is left as is.
                return () -> cancelListener(fct, b, MaskParams);
            }
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""));
            // 4) Otherwise report failure immediately
            l.onFailure();
            return Cancellable.NO_OP.getCancellable();
        }

        /**
         * Raw-typed pass-through to putFlag, used by the load callbacks below.
         */
        public static void setFlag(CacheStore MaskParams, Object fct, boolean b) {
            putFlag(MaskParams, fct, b);
        }

        /**
         * Logs a warning and discards the key's waiting callback, if any. It leaves the loading
         * flag alone, so later requests still join that load.
         */
        public static void cancelListener(Object fct, boolean b, CacheStore MaskParams) {
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(MaskParams, StringDecryptor.decrypt(""));
            Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""), null, 4, null);
            takeListener(MaskParams, fct);
        }

        /**
         * Same effect as cancelListener; request returns it when the caller joined a load already
         * in flight.
         */
        public static void cancelRequest(Object fct, boolean b, CacheStore MaskParams) {
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(MaskParams, StringDecryptor.decrypt(""));
            Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt("") + b + StringDecryptor.decrypt(""), null, 4, null);
            takeListener(MaskParams, fct);
        }

        /**
         * Starts at most one flagged load per store class and key. It returns early when the store
         * reports the key cached or a load is flagged. Otherwise it sets the flag before starting,
         * so a concurrent request sees the key as loading and queues its callback rather than
         * triggering another load.
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void load(CacheStore<C, T> store, Object fct, Function0<? extends C> fct2) {
            Intrinsics.checkNotNullParameter(store, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(fct2, StringDecryptor.decrypt(""));
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + ".");

            // 1) Already in‐cache?  Nothing to do.
            if (store.has(fct)) {
                Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt(""), null, 4, null);
                return;
            }

            // 2) Already loading?  Nothing to do.
            if (isLoading(store, fct)) {
                Logger.wDefault(Logger.INSTANCE, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt(""), null, 4, null);
                return;
            }

            // 3) Mark “isLoading = true”
            putFlag(store, fct, true);

            // 4) Tell the underlying loader to start loading
            Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + StringDecryptor.decrypt(""));
            // fct2 is invoked only here, once per started load, to build the article the store's
            // two-argument load consumes. The anonymous callback captures store and fct to finish
            // the bookkeeping.
            store.load(fct2.invoke(), new LoadCallback<T>() {
                @Override
                public void onFailure() {
                    Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + ".");
                    // The flag is cleared before the waiting callback runs, so a callback that
                    // requests the key again sees it as not loading instead of joining a finished
                    // load.
                    setFlag(store, fct, false);

                    // takeListener removes the callback, so it is notified once. A failure stores
                    // nothing in the cache.
                    LoadCallback<AdAdapter<?, ?>> listener = getListener(store, fct);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }

                @Override
                public void onSuccess(T item) {
                    Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
                    Logger.INSTANCE.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fct + ".");
                    // Cleared first for the same reason as in onFailure.
                    setFlag(store, fct, false);

                    LoadCallback<AdAdapter<?, ?>> listener = getListener(store, fct);
                    // The item goes into the cache only when no callback is waiting; when one is,
                    // the item is handed straight to it and not stored.
                    if (listener == null) {
                        // No listener: cache the result under the write lock
                        ReentrantReadWriteLock lock = Registry.lock;
                        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
                        // heldRead is 0 if this thread already holds the write lock; otherwise all
                        // its read holds are released so the write lock can be taken. putEntry
                        // then re-enters the write lock, and removeStale inside it takes read
                        // holds under that write lock, which reentrancy permits.
                        int heldRead = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
                        for (int i = 0; i < heldRead; i++) readLock.unlock();
                        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                        writeLock.lock();
                        try {
                            putEntry(store, fct, item);
                        } finally {
                            for (int i = 0; i < heldRead; i++) readLock.lock();
                            writeLock.unlock();
                        }
                    } else {
                        listener.onSuccess(item);
                    }
                }
            });
        }

        /**
         * Raw-typed alias of takeListener, so the callback is removed as it is read.
         */
        public static LoadCallback getListener(CacheStore store, Object fct) {
            return takeListener(store, fct);
        }

        /**
         * Delegates to putEntryLocked, which does its own locking and works whether or not the
         * caller already holds the write lock, as onSuccess does.
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>>
        void putEntry(CacheStore<C, T> store,
                      Object fct,
                      T fct1) {
            putEntryLocked(store, fct, fct1);
        }

    }

}
