package app.ads.core.base.common.stats;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the ad impressions of this run.
 */
public final class ImpressionStats {
    public static final AtomicInteger COUNT = new AtomicInteger();

    public static void onImpression() {
        COUNT.incrementAndGet();
    }
}
