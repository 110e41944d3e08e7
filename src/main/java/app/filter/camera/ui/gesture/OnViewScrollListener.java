/*
 * Scroll callback given the View and the horizontal and vertical distances.
 */
package app.filter.camera.ui.gesture;

import android.view.View;

public interface OnViewScrollListener {

    void onScroll(View view, float dx, float dy);

}
