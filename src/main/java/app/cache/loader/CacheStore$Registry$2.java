package app.cache.loader;

import java.util.LinkedHashMap;
import java.util.Map;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

import app.ads.loader.core.ResponseLoader;

public final class CacheStore$Registry$2 extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>>> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>>> {
    /** Creates the empty map of per-(loaderClass,key) loading flags. */
    public static final CacheStore$Registry$2 INSTANCE;

    @Override
    public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Boolean>> invoke() {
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
