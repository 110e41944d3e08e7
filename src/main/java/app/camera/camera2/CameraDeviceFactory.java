package app.camera.camera2;

import android.os.Build;

public class CameraDeviceFactory {
  public static CameraDevice2 create(int camera) {
    // fall back to the legacy camera when the newer implementation is unavailable
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        // A Rect2 thrown while constructing EventTracker selects the legacy camera instead.
        return new EventTracker(camera);
      } catch (CameraDevice2.Rect2 e) {
        return new LegacyCameraDevice(camera);
      }
    }

    return new LegacyCameraDevice(camera);
  }
}
