package app.ads.bundle;

import androidx.annotation.NonNull;

import app.analytics.dispatch.params.ItemParams;
import app.display.hdr.device.StringDecryptor;

public final class EventTracker {
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static void track(@NonNull String description, @NonNull String detail, @NonNull String source, FeatureWrapper featureWrapper) {
        ItemParams params = new ItemParams();
        params.setCategory(StringDecryptor.decrypt(""));
        params.setAction(StringDecryptor.decrypt(""));
        params.withColor(description);
        params.setSource(detail);
        params.setDetail(source);
        params.setScreen(StringDecryptor.decrypt(""));
        params.setExtra(featureWrapper == null ? null : featureWrapper.getExtra());
        params.build().dispatch();
    }

    public static void track(@NonNull String description, @NonNull String detail, @NonNull String source) {
        track(description, detail, source, null);
    }
}
