/*
 * Supplies the empty two-level map in which the store registry keeps one waiting load callback per
 * store class and key. Its single shared INSTANCE is passed to Kotlin's lazy, so invoke runs once,
 * on first access to the listeners map.
 */
package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads.loader.core.ResponseLoader;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.AdAdapter;

public final class CacheStore$Registry$1 extends Lambda<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, LoadCallback<AdAdapter<?, ?>>>>> implements Function0<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, LoadCallback<AdAdapter<?, ?>>>>> {
    /** Creates the empty map of pending listeners per (loaderClass,key). */
    public static final CacheStore$Registry$1 INSTANCE;

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, LoadCallback<AdAdapter<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }

    public CacheStore$Registry$1() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    static {
        CacheStore$Registry$1 cacheStore$Registry$1 = new CacheStore$Registry$1();

        INSTANCE = cacheStore$Registry$1;
    }
}
