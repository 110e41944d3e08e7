package app.ad.flow.manager.nativead;

import androidx.annotation.Nullable;

import app.analytics.dispatch.params.EventParams;
import app.display.hdr.device.StringDecryptor;

/**
 * Reports what the interstitial loader did with its cache for an ad type (cache_show, cache_empty,
 * use_cache ...): the type as label, the event as action, with an optional extra and value.
 */
public final class AdEventLogger {

    private static final AdEventLogger INSTANCE = new AdEventLogger();

    private AdEventLogger() {
    }

    public static AdEventLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String adType, String event, @Nullable String extra, @Nullable String value) {
        new EventParams()
                .withCategory(StringDecryptor.decrypt(""))
                .withAction(event)
                .withLabel(adType)
                .withExtra(extra)
                .withNote(value)
                .build()
                .dispatch();
    }
}
