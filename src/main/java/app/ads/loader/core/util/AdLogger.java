package app.ads.loader.core.util;

import ad.log.Logger;

/**
 * The ad loaders' log: it writes to the mediation log {@link Logger}.
 */
public final class AdLogger {

    public static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    public void info(String tag, String msg) {
        Logger.INSTANCE.i(tag, msg);
    }

    /** A warning; the mask and marker are those of {@link Logger#wDefault}. */
    public static void log(AdLogger logger, String tag, String msg, Throwable tr, int mask, Object marker) {
        Logger.wDefault(Logger.INSTANCE, tag, msg, tr, mask, marker);
    }
}
