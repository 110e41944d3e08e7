/*
 * Collects optional text and number fields for one general event, set through chainable with-
 * methods or by assigning the public fields, and turns them into a Bundle for BaseParams.build().
 * Only fields that hold a value reach the Bundle, each under a key obtained from
 * StringDecryptor.decrypt when toBundle runs. Every instance reports the same fixed event id.
 */
package app.analytics.dispatch.params;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Strings;

import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventParams extends BaseParams {
    @Nullable
    public String category;
    @Nullable
    public String action;
    @Nullable
    public String label;
    @Nullable
    public String extra;
    @Nullable
    public String subtitle;
    @Nullable
    public Integer version;
    @Nullable
    public Integer duration;
    @Nullable
    public String title;
    @Nullable
    public String source;
    @Nullable
    public String note;

    // The ad's request session, position and placement, when the event is about one ad.
    public String sessionId;

    public String adPositionId;

    public String adPlacementId;

    /**
     * Each with- method stores its argument, null included, and returns this so calls chain, as in
     * new EventParams().withCategory(c).withAction(a).build().
     */
    public EventParams withSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public EventParams withAdPositionId(@Nullable String adPositionId) {
        this.adPositionId = adPositionId;
        return this;
    }

    public EventParams withAdPlacementId(@Nullable String adPlacementId) {
        this.adPlacementId = adPlacementId;
        return this;
    }

    public EventParams withSource(@Nullable String source) {
        this.source = source;
        return this;
    }

    public EventParams withAction(@Nullable String action) {
        this.action = action;
        return this;
    }

    public EventParams withDuration(@Nullable Integer duration) {
        this.duration = duration;
        return this;
    }

    public EventParams withVersion(@Nullable Integer version) {
        this.version = version;
        return this;
    }

    public EventParams withSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public EventParams withTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public EventParams withCategory(@Nullable String category) {
        this.category = category;
        return this;
    }

    public EventParams withNote(@Nullable String note) {
        this.note = note;
        return this;
    }

    public EventParams withLabel(@Nullable String label) {
        this.label = label;
        return this;
    }

    public EventParams withExtra(@Nullable String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    @NonNull
    public String eventName() {
        // The name is looked up through StringDecryptor on every call rather than stored in a
        // field.
        return StringDecryptor.decrypt("");
    }

    @Override
    @NonNull
    public Bundle toBundle() {
        // A new Bundle is built on every call, adding each String field only when
        // Strings.isNullOrEmpty is false and each Integer field only when it is non-null. Example:
        // label = "", duration = 0, version = null gives a Bundle holding only the duration entry,
        // with value 0.
        Bundle bundle = new Bundle();
        if (!Strings.isNullOrEmpty(this.label)) {
            bundle.putString(StringDecryptor.decrypt(""), this.label);
        }
        if (!Strings.isNullOrEmpty(this.category)) {
            bundle.putString(StringDecryptor.decrypt(""), this.category);
        }
        if (!Strings.isNullOrEmpty(this.action)) {
            bundle.putString(StringDecryptor.decrypt(""), this.action);
        }
        if (!Strings.isNullOrEmpty(this.source)) {
            bundle.putString(StringDecryptor.decrypt(""), this.source);
        }
        if (!Strings.isNullOrEmpty(this.note)) {
            bundle.putString(StringDecryptor.decrypt(""), this.note);
        }
        if (!Strings.isNullOrEmpty(this.subtitle)) {
            bundle.putString(StringDecryptor.decrypt(""), this.subtitle);
        }
        if (!Strings.isNullOrEmpty(this.title)) {
            bundle.putString(StringDecryptor.decrypt(""), this.title);
        }
        if (!Strings.isNullOrEmpty(this.extra)) {
            bundle.putString(StringDecryptor.decrypt(""), this.extra);
        }
        // Integer fields are checked only for null, so zero and negative values are sent; putInt
        // receives the unboxed int.
        if (this.duration != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.duration);
        }
        if (this.version != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.version);
        }
        if (!Strings.isNullOrEmpty(this.sessionId)) {
            bundle.putString(StringDecryptor.decrypt(""), this.sessionId);
        }
        if (!Strings.isNullOrEmpty(this.adPositionId)) {
            bundle.putString(StringDecryptor.decrypt(""), this.adPositionId);
        }
        if (!Strings.isNullOrEmpty(this.adPlacementId)) {
            bundle.putString(StringDecryptor.decrypt(""), this.adPlacementId);
        }
        return bundle;
    }

    @Override
    public int eventId() {
        // Fixed id, the same for every EventParams and different from the one ItemParams returns.
        return 67240565;
    }
}
