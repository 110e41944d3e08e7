package app.store;

import java.util.ArrayList;
import java.util.List;

/**
 * One experiment assignment as the config hands it over: its key, group and tag, its config
 * tags, when it expires and its flags. CacheEntry.Factory.create turns it into a stored entry.
 */
public final class ConfigUtils {
    public final String key;
    public final String group;
    public final String tag;
    public final List<String> tags;
    public final long expiresAt;
    public final byte flags;

    public ConfigUtils(String key, String group, String tag, List<String> tags, long expiresAt, byte flags) {
        this.key = key;
        this.group = group;
        this.tag = tag;
        this.tags = tags == null ? new ArrayList<>() : tags;
        this.expiresAt = expiresAt;
        this.flags = flags;
    }

    public String key() {
        return key;
    }

    public String group() {
        return group;
    }

    public String tag() {
        return tag;
    }

    /** The number of config tags. */
    public int size() {
        return tags.size();
    }

    public String get(int index) {
        return tags.get(index);
    }

    public long expiresAt() {
        return expiresAt;
    }

    public byte flags() {
        return flags;
    }
}
