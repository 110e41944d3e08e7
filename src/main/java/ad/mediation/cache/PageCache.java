package ad.mediation.cache;

import java.util.HashMap;
import java.util.Map;

import app.ad.mediation.base.cache.EventTracker;
import app.cache.entry.CacheEntry;
import app.errors.ErrorCodeException;

/**
 * Where PageLoader gets the strategies of a request's keys: those held in memory. No strategy
 * server is reached in this build, so the fallback adds nothing to what is held.
 */
public class PageCache {

    public class Result {
        public String key;
        public Map<String, CacheEntry> pages;
    }

    public Result prepare(EventData config) {
        Result result = new Result();
        result.key = config.getKey();
        try {
            result.pages = loadEntries(config, result);
        } catch (ErrorCodeException e) {
            result.pages = null;
        }
        return result;
    }

    public Map<String, CacheEntry> loadEntries(EventData config, Result result) throws ErrorCodeException {
        Map<String, CacheEntry> map = new HashMap<>();
        CacheEntry cacheEntry = EventTracker.find(config.getName(), config.getKey());
        if (cacheEntry != null) {
            map.put(config.getKey(), cacheEntry);
        }
        result.pages = map;
        return map;
    }

    public Map<String, CacheEntry> fetchFallback(EventData config, Result result, Map<String, CacheEntry> map)
            throws ErrorCodeException {
        return map;
    }
}
