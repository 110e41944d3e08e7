package org.lorvaria.mediation.core.utils.limit;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import app.cache.entry.CacheEntry;
import app.cache.entry.Record;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether requests and shows of an ad source are intercepted by the ad strategy: a
 * source is intercepted while it is in the intercepted set.
 */
public final class AdStrategyVerifier {

    private static final AdStrategyVerifier INSTANCE = new AdStrategyVerifier();

    private final Set<String> interceptedSources = Collections.synchronizedSet(new HashSet<>());

    private AdStrategyVerifier() {
    }

    public static AdStrategyVerifier getInstance() {
        return INSTANCE;
    }

    /** True when the strategy intercepts this source; an unknown (null or empty) source never is. */
    public boolean shouldInterceptAdRequest(String source) {
        return source != null && !source.isEmpty() && interceptedSources.contains(source);
    }

    /**
     * Goes through a strategy's sources: each intercepted source is reported to onFiltered (a
     * source without a key to onError) and left out. True when a source is left to load.
     */
    public static boolean filterSources(CacheEntry strategy, Consumer<Record> onFiltered, Consumer<Record> onError) {
        List<Record> sources = strategy.getCookies().orNull();
        if (sources == null || sources.isEmpty()) {
            return true;
        }
        boolean anyLeft = false;
        for (Record source : sources) {
            if (source.getKey() == null) {
                onError.accept(source);
            } else if (INSTANCE.shouldInterceptAdRequest(source.getKey())) {
                onFiltered.accept(source);
            } else {
                anyLeft = true;
            }
        }
        return anyLeft;
    }
}
