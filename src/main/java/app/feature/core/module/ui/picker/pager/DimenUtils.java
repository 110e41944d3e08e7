package app.feature.core.module.ui.picker.pager;

/** The picker callback in effect: the pager whose pages were reset last registers its own. */
public final class DimenUtils {
    public static Sticker current;

    private DimenUtils() {
    }

    public static void register(Sticker callback) {
        current = callback;
    }
}
