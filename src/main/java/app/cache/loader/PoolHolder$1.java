/*
 * Supplies the empty outer map for PoolHolder's lazy pools property; invoke runs once, on first
 * access, and the resulting LinkedHashMap keyed by factory class is then shared by all pool calls.
 */
package app.cache.loader;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.ResponseLoader;

public final class PoolHolder$1 extends Lambda<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Pools.SimplePool<AdAdapter<?, ?>>>>> implements Function0<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Pools.SimplePool<AdAdapter<?, ?>>>>> {
    public static final PoolHolder$1 INSTANCE = new PoolHolder$1();

    public PoolHolder$1() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Pools.SimplePool<AdAdapter<?, ?>>>> invoke() {
        return new LinkedHashMap<>();
    }
}
