package app.ads.bundle;

import androidx.annotation.Nullable;

/** The feature an ad event is about: its extra detail goes into the event's extra field. */
public final class FeatureWrapper {
    @Nullable
    public final String extra;

    public FeatureWrapper(@Nullable String extra) {
        this.extra = extra;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }
}
