package app.cache.entry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import org.json.JSONObject;

import app.ads.device.style.AdStyle;
import app.util.core.JsonOptionals;

import app.display.hdr.device.StringDecryptor;

/**
 * A record parsed from JSON.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Record implements Cloneable {

    static {
        StringDecryptor.decrypt("");
    }

    @NonNull
    public final Long startTime;

    @NonNull
    public final Long endTime;

    @NonNull
    public final String title;

    @NonNull
    public final String description;

    @NonNull
    public final Integer count;

    @NonNull
    public final String displayTitle;

    @NonNull
    public final String imageUrl;

    @NonNull
    public final AdStyle style;

    public Record(@NonNull Long startTime, @NonNull Long endTime, @NonNull String title, @NonNull String image, @NonNull Integer count, @NonNull String displayTitle, @NonNull String imageUrl, @NonNull AdStyle style) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = image;
        this.count = count;
        this.displayTitle = displayTitle;
        this.imageUrl = imageUrl;
        this.style = style;
    }

    /**
     * Parses a {@link Record}.
     *
     * @param json The {@link JSONObject} representation of the record.
     *
     * @return The parsed {@link Record}.
     */
    @NonNull
    public static Optional<Record> fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return Optional.absent();
        }

        // Extract start time
        final Optional<Long> startTime = JsonOptionals.getLong(json, StringDecryptor.decrypt(""));
        if (!startTime.isPresent()) {
            return Optional.absent();
        }

        // Extract end time
        final Optional<Long> endTime = JsonOptionals.getLong(json, StringDecryptor.decrypt(""));
        if (!endTime.isPresent()) {
            return Optional.absent();
        }

        // Extract title
        final Optional<String> title = JsonOptionals.getString(json, StringDecryptor.decrypt(""));
        if (!title.isPresent()) {
            return Optional.absent();
        }

        // Extract description
        final Optional<String> description = JsonOptionals.getString(json, StringDecryptor.decrypt(""));
        if (!description.isPresent()) {
            return Optional.absent();
        }

        // Extract count
        final Optional<Integer> count = JsonOptionals.getInt(json, StringDecryptor.decrypt(""));
        if (!count.isPresent()) {
            return Optional.absent();
        }

        // Resolve image url and display title
        final String imageUrl = app.ads.tracking.NameCache.getNameByAlias(description.get());
        if (Strings.isNullOrEmpty(imageUrl)) {
            return Optional.absent();
        }
        final String displayTitle = app.ads.tracking.NameCache.getPackageByName(imageUrl);
        if (Strings.isNullOrEmpty(displayTitle)) {
            return Optional.absent();
        }

        // Resolve style
        final Optional<AdStyle> style = AppConfig.styleForUrl(description.get());
        if (!style.isPresent()) {
            return Optional.absent();
        }

        // Create record
        final Record record = new Record(startTime.get(), endTime.get(), title.get(), description.get(), count.get(), displayTitle, imageUrl, style.get());
        return Optional.of(record);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    @NonNull
    public String toString() {
        final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add(StringDecryptor.decrypt(""), startTime);
        toStringHelper.add(StringDecryptor.decrypt(""), endTime);
        toStringHelper.add(StringDecryptor.decrypt(""), title);
        toStringHelper.add(StringDecryptor.decrypt(""), description);
        toStringHelper.add(StringDecryptor.decrypt(""), count);
        toStringHelper.add(StringDecryptor.decrypt(""), displayTitle);
        toStringHelper.add(StringDecryptor.decrypt(""), imageUrl);
        toStringHelper.add(StringDecryptor.decrypt(""), style);
        return toStringHelper.toString();
    }

    /**
     * Gets the end time.
     */
    @NonNull
    public Long getEndTime() {
        return endTime;
    }

    /**
     * Gets the display title.
     */
    @NonNull
    public String getTitle() {
        return displayTitle;
    }

    /**
     * Gets the image url.
     */
    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets the count.
     */
    @NonNull
    public Integer getCount() {
        return count;
    }

    /**
     * Gets the start time.
     */
    @NonNull
    public Long getStartTime() {
        return startTime;
    }

    /**
     * Gets the key of the record.
     */
    @NonNull
    public String getKey() {
        return new StringBuilder(StringDecryptor.decrypt("")).append(title).append(StringDecryptor.decrypt("")).toString();
    }

    /**
     * Gets the raw title.
     */
    @NonNull
    public String getRawTitle() {
        return title;
    }

    /**
     * Gets the ad style.
     */
    @NonNull
    public AdStyle getStyle() {
        return style;
    }

    /**
     * Gets the description of the record.
     */
    @NonNull
    public String getDescription() {
        return description;
    }
}
