package app.camera.core.feature.host;

/**
 * Scrolling of the camera screen's pages, passed on to the camera.
 */
public interface EventTracker {

    void onPageScrolled(int position, int offsetPixels);
}
