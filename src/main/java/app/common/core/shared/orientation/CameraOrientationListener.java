/*
 * Forwards each known orientation reading, in degrees, to the camera page callback; readings
 * arrive only between the base listener's enable() and disable().
 */
package app.common.core.shared.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import app.common.core.shared.host.CameraPageCallback;

/**
 * Passes the device's orientation readings (degrees) to the camera page while enabled.
 */
public class CameraOrientationListener extends OrientationEventListener {

    public final CameraPageCallback callback;

    public CameraOrientationListener(Context context, CameraPageCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A device lying flat reports ORIENTATION_UNKNOWN, and the page is not called.
        if (orientation != ORIENTATION_UNKNOWN) {
            callback.onOrientationChange(orientation);
        }
    }
}
