package base.service.common.shared.main;

/**
 * How many times the home screen came to the front (its images are refreshed each time).
 */
public final class ImageLoader2 {
    private static volatile int refreshCount;

    private ImageLoader2() {
    }

    public static void refreshState() {
        refreshCount++;
    }
}
