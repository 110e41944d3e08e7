/*
 * Callback told about a new width and height, or that the size was cleared.
 */
package app.display.hdr.device.listener;

public interface SizeListener {
    void onSizeChanged(int width, int height);
    void onSizeCleared();
}
