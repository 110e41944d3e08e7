/*
 * Holds one cached item's identity (key, group, tag), its tag set, an expiry time in epoch
 * milliseconds and state flags. Equality and hashing use only the identity triple, so entries that
 * differ only in tags, expiry or flags count as the same key in hash sets and maps. Factory.create
 * builds an entry from a config object and marks it invalid and uncompressed.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Set;

public final class CacheEntry {

    public static final Factory FACTORY = new Factory();
    public final String key;
    public final String group;
    public final String tag;
    public Set<String> tags;
    public long expiresAt;
    public boolean valid;
    public boolean compressed;
    public final byte flags;

    public CacheEntry(String key, String group, String tag, Set<String> tags, long expiresAt, boolean compressed) {
        // This shorthand marks the entry valid and sets flags to 0.
        this(key, group, tag, tags, expiresAt, true, compressed, (byte) 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry entry = (CacheEntry) obj;
        return Intrinsics.areEqual(key, entry.key)
                && Intrinsics.areEqual(group, entry.group)
                && Intrinsics.areEqual(tag, entry.tag);
    }

    @Override
    public int hashCode() {
        // Joining the same three fields keeps the hash consistent with equals, and null fields
        // become the text null instead of throwing.
        return (key + "_" + group + "_" + tag).hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isExpired() {
        // An expiry equal to the current millisecond still counts as live.
        return expiresAt < System.currentTimeMillis();
    }

    public CacheEntry(String key, String group, String tag, Set<String> tags, long expiresAt, boolean valid, boolean compressed, byte flags) {
        this.key = key;
        this.group = group;
        this.tag = tag;
        this.tags = tags;
        this.expiresAt = expiresAt;
        this.valid = valid;
        this.compressed = compressed;
        this.flags = flags;
    }

    public static final class Factory {
        public Factory() {
        }

        public static CacheEntry create(ConfigUtils config) {
            // Duplicates among the config's indexed values collapse in the HashSet.
            Set<String> tagSet = new HashSet<>();
            int size = config.size();
            for (int i = 0; i < size; i++) {
                tagSet.add(config.get(i));
            }
            return new CacheEntry(config.key(), config.group(), config.tag(), tagSet, config.expiresAt(), false, false, config.flags());
        }

        public Factory(byte marker) {
            this();
        }
    }
}
