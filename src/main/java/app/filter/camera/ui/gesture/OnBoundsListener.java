/*
 * Callback receiving the new bounds rectangle whenever the bounds change.
 */
package app.filter.camera.ui.gesture;

import android.graphics.RectF;

public interface OnBoundsListener {

    void onBoundsChanged(RectF bounds);

}
