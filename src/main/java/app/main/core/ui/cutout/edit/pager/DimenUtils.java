/*
 * Provides a static bind entry point that takes a Sticker and leaves it untouched.
 */
package app.main.core.ui.cutout.edit.pager;

public final class DimenUtils {

    // Intentionally does nothing.
    public static void bind(final Sticker sticker) {

    }
}
