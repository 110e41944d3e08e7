package ad.mediation.cache;

import java.util.HashMap;
import java.util.Map;

import app.ad.mediation.base.cache.EventTracker;
import app.ads.db.model.AdCacheDatabase;
import app.ads.db.model.AdStrategySpecification;
import app.cache.entry.CacheEntry;
import app.errors.ErrorCodeException;

/**
 * Where PageLoader gets the strategies of a request's keys: those stored in the ad cache database and
 * those held in memory; the fallback asks the strategy server ({@link ImageLoader2}) and keeps what it answers.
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
        Map<String, CacheEntry> map = new HashMap<>(AdCacheDatabase.getInstance().query(new AdStrategySpecification(config)));
        CacheEntry cacheEntry = EventTracker.find(config.getName(), config.getKey());
        if (cacheEntry != null) {
            map.put(config.getKey(), cacheEntry);
        }
        result.pages = map;
        return map;
    }

    public Map<String, CacheEntry> fetchFallback(EventData config, Result result, Map<String, CacheEntry> map)
            throws ErrorCodeException {
        Map<String, CacheEntry> fetched = new ImageLoader2().fetch(config);
        for (Map.Entry<String, CacheEntry> entry : fetched.entrySet()) {
            EventTracker.strategies.put(config.getName() + entry.getKey(), entry.getValue());
        }
        AdCacheDatabase.getInstance().add(fetched);
        map.putAll(fetched);
        return map;
    }
}
