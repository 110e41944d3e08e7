/*
 * Supplies the empty two-level map of per-key loading flags used by the store registry. Its shared
 * INSTANCE is passed to Kotlin's lazy, so the map is built once, when the flags are first read.
 */
package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads.loader.core.ResponseLoader;

public final class CacheStore$Registry$2 extends Lambda<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>>> {
    /** Creates the empty map of per-(loaderClass,key) loading flags. */
    public static final CacheStore$Registry$2 INSTANCE;

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>> invoke() {
        // This map is not synchronized; the registry guards it by locking on the map itself.
        return new LinkedHashMap<>();
    }

    public CacheStore$Registry$2() {
        super(0);
    }

    static {
        CacheStore$Registry$2 cacheStore$Registry$2 = new CacheStore$Registry$2();

        INSTANCE = cacheStore$Registry$2;
    }
}
