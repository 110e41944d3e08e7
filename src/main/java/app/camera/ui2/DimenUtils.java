package app.camera.ui2;

/**
 * Final holder of static helpers that accept any Sticker.
 */
public final class DimenUtils {

    public static void setRatio(Sticker view, int ratio) {
        // No adjustment is applied.
    }
}
