/*
 * Runs a BundleConfig's onStart and then its onFinish on the shared Sticker executor, off the
 * calling thread.
 */
package app.ads.bundle;

import app.ads.core.Sticker;
import lib.protect.core.text.StringDecoder;

public class TaskRunner {
    static {
        StringDecoder.decode("");
    }

    public static void run(final BundleConfig config) {
        if (config == null) return;

        Sticker.EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                // Any Throwable is swallowed, so if onStart throws, onFinish is skipped.
                try {
                    config.onStart();
                    config.onFinish();
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
