/*
 * Single onDone callback, run by BlurBitmapProcessor and by ShowAction.
 */
package app.photo.editor.feature.cutout.dialog;

public interface LayerData {
    void onDone();
}
