/*
 * Callback carrying a scale factor and the focus coordinates with it.
 */
package app.filter.camera.ui.gesture;

public interface OnScaleListener {

    void onScale(float scale, float focusX, float focusY);

}
