/*
 * Supplies the empty two-level map holding cached adapters per store class and key. The shared
 * INSTANCE goes to Kotlin's lazy, so invoke runs once, on first access to the registry's entries.
 */
package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads.loader.core.ResponseLoader;
import app.ads.loader.core.AdAdapter;

public final class CacheStore$Registry$3 extends Lambda<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>>> implements Function0<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>>> {
    /** Creates the empty map of cached entries per loader class, keyed by user key. */
    public static final CacheStore$Registry$3 INSTANCE;

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>> invoke() {
        // The map keeps insertion order and is unsynchronized; cache reads and writes go through
        // the registry's read-write lock.
        return new LinkedHashMap<>();
    }

    public CacheStore$Registry$3() {
        super(0);
    }

    static {
        CacheStore$Registry$3 cacheStore$Registry$3 = new CacheStore$Registry$3();

        INSTANCE = cacheStore$Registry$3;
    }
}
