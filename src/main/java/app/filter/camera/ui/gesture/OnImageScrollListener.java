/*
 * Scroll callback given the ImageView and the horizontal and vertical distances.
 */
package app.filter.camera.ui.gesture;

import android.widget.ImageView;

public interface OnImageScrollListener {

    void onScroll(ImageView imageView, float dx, float dy);

}
