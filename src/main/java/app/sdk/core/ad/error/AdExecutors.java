package app.sdk.core.ad.error;

import java.util.concurrent.ThreadPoolExecutor;

import app.ads.core.Sticker;

/**
 * Executor on which the sources that must not load on the main thread are started.
 */
public final class AdExecutors {
    public static final ThreadPoolExecutor LOAD_EXECUTOR = Sticker.createExecutor("ad-load", 2, 20);
}
