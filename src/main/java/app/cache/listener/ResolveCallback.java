package app.cache.listener;

import java.util.Map;

import app.ads.core.ErrorCode;
import app.cache.entry.CacheEntry;

public interface ResolveCallback {

    void onLoaded(Map<String, CacheEntry> entries);

    void onError(ErrorCode code);

}
