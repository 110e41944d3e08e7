/*
 * Sends a "material_display" event for a list of ids through the shared sticker manager's
 * reporter.
 */
package app.classify.ui;

import kotlin.jvm.internal.Intrinsics;

import app.download2.StickerManager;

public final class ImageLoader2 {
    public static final void report(String ids, String fromSource, int i, String trigger) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // An empty ids string sends nothing.
        if (ids.length() != 0) {
            StickerManager.getInstance().reporter.logIntEvent("material_display", fromSource, ids, i, trigger);
        }
    }
}
