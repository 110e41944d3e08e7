package app.camera.core.feature.camera.edit.cartoon;

import android.view.MotionEvent;

import app.camera.core.feature.util.FeaturePictureFragment;

/**
 * The cartoon editor's page on the camera screen: the host shows it the touches above its
 * bottom bar first; it keeps where the picture was last touched.
 */
public class CartoonEditFragment extends FeaturePictureFragment {
    public float lastTouchX = -1f;
    public float lastTouchY = -1f;

    public void dispatchTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
    }
}
