package app.guide2;

import android.content.Context;

import app.core.guide.AdLoader;

/**
 * How often the splash ad may show; the rule (cloud "interval.millis.splash", 15 s when absent,
 * since the last impression) is app.core.guide.AdLoader's.
 */
public final class FrequencyLimiter {

    public static final FrequencyLimiter INSTANCE = new FrequencyLimiter();

    private FrequencyLimiter() {
    }

    public boolean canShow(Context context) {
        return AdLoader.INSTANCE.canShow(context);
    }

    /** Records an impression of the splash ad. */
    public void record(Context context) {
        AdLoader.INSTANCE.recordImpression(context);
    }
}
