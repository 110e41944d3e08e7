package app.mitetix.core.camera.guide;

/**
 * The camera page's guide gestures.
 */
public final class GuideHelper {

    private GuideHelper() {
    }

    /**
     * A swipe on the camera page, by direction: 0 up, 1 down, 2 left, 3 right.
     */
    public interface Callback {
        void onOrientationChanged(int direction);
    }
}
