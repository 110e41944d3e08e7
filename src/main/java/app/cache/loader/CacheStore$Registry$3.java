package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

import app.ads.loader.core.ResponseLoader;
import app.ads.loader.core.AdAdapter;

public final class CacheStore$Registry$3 extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>>> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>>> {
    /** Creates the empty map of cached entries per loader class, keyed by user key. */
    public static final CacheStore$Registry$3 INSTANCE;

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, AdAdapter<?, ?>>> invoke() {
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
