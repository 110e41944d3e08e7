/*
 * Callback notified with the ImageView whose image has changed.
 */
package app.filter.camera.ui.gesture;

import android.widget.ImageView;

public interface OnImageListener {

    void onImageChanged(ImageView imageView);

}
