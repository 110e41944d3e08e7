package app.cache.memory;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.cache.EventData;
import app.cache.entry.CacheEntry;
import app.display.hdr.device.StringDecryptor;

public abstract class MemoryCache {

    public final LruCache<String, CacheEntry> cache = new LruCache<String, CacheEntry>(32) {
        @Override
        public int sizeOf(String key, CacheEntry value) {
            return cache.size();
        }
    };

    static {
        StringDecryptor.decrypt("");
    }


    public MemoryCache() {
    }


    public void restore(Map<String, CacheEntry> entries) {
        for (String key : entries.keySet()) {
            CacheEntry entry = entries.get(key);
            if (entry != null && entry.getContentLength() > 0L && entry.getHeaderLists() != null && !entry.getHeaderLists().isEmpty()) {
                cache.put(key, entry);
            }
        }

    }


    public Map<String, CacheEntry> collect(EventData task) {
        Map<String, CacheEntry> entries = new HashMap<>();
        for (String key : task.getItems()) {
            CacheEntry entry = cache.get(key);
            if (entry == null) {
                cache.remove(key);
                continue;
            }
            if (checkEntry(key, entry, task)) continue;
            updateEntry(task, entry);
            entries.put(key, entry);
        }
        return entries;
    }


    // Returns true when the entry was evicted and must be skipped
    public final boolean checkEntry(String key, CacheEntry entry, EventData task) {
        if (!entry.isDone()) {
            if (task.evict) {
                cache.remove(key);
                return true;
            } else {
                entry.setDone(true);
                task.setFlagged(true);
            }
        }
        return false;
    }


    public final void updateEntry(EventData task, CacheEntry entry) {
        entry.setExpireTime(task.getExpiry());
        entry.setEtag(StringDecryptor.decrypt(""));
    }
}
