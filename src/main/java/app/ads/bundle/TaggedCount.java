package app.ads.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.display.hdr.device.StringDecryptor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class TaggedCount {

    /**
     * tag
     */
    @NonNull
    public final String tag;

    /**
     * count
     */
    @NonNull
    public final Integer count;

    public TaggedCount(@NonNull String tag, @NonNull Integer count) {
        this.tag = tag;
        this.count = count;
    }

    @NonNull
    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);

        helper.add(StringDecryptor.decrypt(""), this.tag);
        helper.add(StringDecryptor.decrypt(""), this.count);

        return helper.toString();
    }

    // ------------------------------------
    // getters
    // ------------------------------------

    @NonNull
    public String getTag() {
        return this.tag;
    }

    @NonNull
    public Integer getCount() {
        return this.count;
    }
}
