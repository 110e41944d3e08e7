package app.camera.order;

/**
 * Keeps a value within bounds.
 */
public final class ClampUtils {

    private ClampUtils() {
    }

    /**
     * value limited to min..max; min wins when max is below it.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
