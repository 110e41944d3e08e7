package app.cache.broadcast;

import app.store.AppRecord;

/**
 * Read-only view over an AppRecord. Each getter reads the field at call time, so reassigning the
 * public record, or changing its fields, shows on the next call.
 */
public class EventTracker {
    public AppRecord record;

    /**
     * The record is stored as given. A null record makes every getter throw NullPointerException.
     */
    public EventTracker(AppRecord record) {
        this.record = record;
    }

    public String getKey() {
        return record.productId;
    }

    public String getName() {
        return record.versionName;
    }

    public String getTitle() {
        return record.t1;
    }

    public String getUrl() {
        return record.downloadUrl;
    }

    public String getMediaDesc() {
        return record.mediaDesc;
    }

    public String getPath() {
        return record.appLink;
    }

    public int getVersion() {
        return record.versionCode;
    }

    public int getType() {
        return record.flags;
    }

    public String getChecksum() {
        return record.downloadMd5;
    }

    public String getCategory() {
        return record.attribute;
    }

    public String getExtra() {
        return record.banner;
    }

    public String getLanguage() {
        return record.nextSubtitle;
    }

    public String getSource() {
        return record.appIcon;
    }

    public String getLabel() {
        return record.nextTitle;
    }

    public int getSize() {
        return record.downloadSize;
    }

    public String getSubtitle() {
        return record.t2;
    }

    public String getThumbnail() {
        return record.iconUrl;
    }

    public String getFormat() {
        return record.sign;
    }

    public String getTag() {
        return record.nextIconUrl;
    }
}
