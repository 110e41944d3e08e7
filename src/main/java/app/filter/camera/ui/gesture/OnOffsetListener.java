/*
 * Callback for offsets reported while changing and once more at the end.
 */
package app.filter.camera.ui.gesture;

public interface OnOffsetListener {

    void onOffsetChanged(float offsetX, float offsetY);

    void onOffsetEnd(float offsetX, float offsetY);

}
