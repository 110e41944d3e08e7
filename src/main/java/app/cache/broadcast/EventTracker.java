/*
 * Exposes the fields of one AppRecord through getters. Each getter reads its field at call time
 * and does not copy it at construction. Because record is public and not final, replacing the
 * record or changing its fields changes what later calls return.
 */
package app.cache.broadcast;

import app.store.AppRecord;

public class EventTracker {
    /**
     * The constructor accepts a null record, and every getter then throws NullPointerException
     * when it reads a field.
     */
    public AppRecord record;

    public EventTracker(AppRecord record) {
        this.record = record;
    }

    public String getKey() {
        return record.key;
    }

    public String getName() {
        return record.name;
    }

    public String getTitle() {
        return record.title;
    }

    public String getUrl() {
        return record.url;
    }

    public String getMediaDesc() {
        return record.mediaDesc;
    }

    public String getPath() {
        return record.path;
    }

    public int getVersion() {
        return record.version;
    }

    public int getType() {
        return record.type;
    }

    public String getChecksum() {
        return record.checksum;
    }

    public String getCategory() {
        return record.category;
    }

    public String getExtra() {
        return record.extra;
    }

    public String getLanguage() {
        return record.language;
    }

    public String getSource() {
        return record.source;
    }

    public String getLabel() {
        return record.label;
    }

    public int getSize() {
        return record.size;
    }

    public String getSubtitle() {
        return record.subtitle;
    }

    public String getThumbnail() {
        return record.thumbnail;
    }

    public String getFormat() {
        return record.format;
    }

    public String getTag() {
        return record.tag;
    }
}
