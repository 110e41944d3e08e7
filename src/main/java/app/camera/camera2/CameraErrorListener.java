/*
 * Error callback that ignores every reported camera error.
 */
package app.camera.camera2;

import android.hardware.Camera;

public class CameraErrorListener implements Camera.ErrorCallback {
  @Override public void onError(int error, Camera camera) {
  }
}
