/*
 * Argument-less callback invoked when a tap is reported.
 */
package app.filter.camera.ui.gesture;

public interface OnTapListener {

    void onTap();

}
