package app.analytics.events;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ad.mediation.base.cache.EventTracker;
import app.cache.entry.CacheEntry;
import app.core.sdk.util.model.Element;

/**
 * A protocol answer: its result code, status (1 is success), messages and the fields read out of its
 * extra data, one strategy text under each asked key.
 */
public class ResponseResult {
    public int result;
    public int status;
    public String message;
    public String errorMessage;
    public final Map<String, Element> results = new LinkedHashMap<>();

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void addResult(String key, Element element) {
        results.put(key, element);
    }

    public boolean hasError() {
        return status != 1;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return String.valueOf(result);
    }

    /** The strategies of the answer by key; a field that is no strategy text is left out. */
    public Map<String, CacheEntry> getEntries() {
        Map<String, CacheEntry> entries = new HashMap<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Element> entry : results.entrySet()) {
            CacheEntry cacheEntry = EventTracker.parse(entry.getValue().getValue(), now, entry.getKey());
            if (cacheEntry != null) {
                entries.put(entry.getKey(), cacheEntry);
            }
        }
        return entries;
    }
}
