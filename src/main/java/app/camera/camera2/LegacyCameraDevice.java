/*
 * Adapts the legacy android.hardware.Camera to the CameraDevice2 interface by forwarding most
 * calls to one open camera. Each method that reaches the camera first checks it for null, so after
 * release() those calls do nothing and the getters return null. The preview and picture sizes
 * given to the setters are only stored. They reach the camera solely through the retry in
 * setParameters, and only when the fallback level is 2. Flash, zoom, focus area, video and
 * snapshot sizes are stubs that return fixed values or do nothing.
 */
package app.camera.camera2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;

import app.sizing.Dimension2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class LegacyCameraDevice implements CameraDevice2 {
  public Camera camera;
  /**
   * Only the value 2 changes behaviour: it turns a rejected setParameters into one retry with the
   * stored sizes.
   */
  public int sizeFallbackLevel = 0;

  /**
   * Set by setPictureSize and read only by the setParameters retry, never sent to the camera
   * directly.
   */
  public Dimension2 pictureSize;
  public Dimension2 previewSize;

  public LegacyCameraDevice(int i) {
    camera = Camera.open(i);
  }

  @Override
  public Camera.Parameters getParameters() {
    return camera != null ? camera.getParameters() : null;
  }

  @Override
  public void lock() {
    if (camera != null) {
      camera.lock();
    }
  }

  @Override
  public void release() {
    if (camera != null) {
      camera.release();
      // Nulling the field makes a second release and every later call a no-op instead of touching
      // a released camera.
      camera = null;
    }
  }

  @Override
  public void unlock() {
    if (camera != null) {
      camera.unlock();
    }
  }

  @Override
  public void stopFaceDetection() {
    if (camera != null) {
      camera.stopFaceDetection();
    }
  }

  @Override
  public void setDisplayOrientation(int degrees) {
    if (camera != null) {
      camera.setDisplayOrientation(degrees);
    }
  }

  @Override
  public int getFlashMode() {
    // A fixed value that does not depend on the camera state.
    return -1;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void setAutoFocusMoveCallback(Object move) {
    if (camera != null) {
      // The argument is cast, so any object that is not a Camera.AutoFocusMoveCallback throws
      // ClassCastException.
      camera.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) move);
    }
  }

  @Override
  public void autoFocus(Object focus) {
    if (camera != null) {
      camera.autoFocus((Camera.AutoFocusCallback) focus);
    }
  }

  @Override
  public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
    if (camera != null) {
      camera.setZoomChangeListener(listener);
    }
  }

  @Override
  public List<Dimension2> getPictureSizes() {
    if (camera != null) {
      // Each call fetches a fresh Parameters object from the camera.
      List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
      List<Dimension2> results = new ArrayList<Dimension2>();

      // Order is kept, and a reported 1920 by 1080 size becomes Dimension2(1920, 1080).
      for (Camera.Size size : sizes) {
        results.add(new Dimension2(size.width, size.height));
      }

      return results;
    }

    // A released camera yields null, not an empty list.
    return null;
  }

  @Override
  public void setPreviewDisplay(SurfaceHolder holder) {
    if (camera != null) {
      try {
        camera.setPreviewDisplay(holder);
      } catch (IOException e) {
        // The checked IOException is rethrown unchecked, so callers see the failure without
        // declaring it.
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  public void setParameters(Camera.Parameters params) {
    if (camera != null) {
      try {
        camera.setParameters(params);
      } catch (ConcurrentModificationException ex) {
        // ignored
      } catch (RuntimeException ex) {
        // at fallback level 2, retry with the stored preview and picture sizes
        if (sizeFallbackLevel == 2) {
          // A size that was never set leaves the value already in params unchanged.
          if (previewSize != null) {
            params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
          }
          if (pictureSize != null) {
            params.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
          }

          // This retry has no catch, so a second failure reaches the caller. At any other fallback
          // level the first failure is dropped silently.
          camera.setParameters(params);
        }
      }
    }
  }

  @Override
  public void startFaceDetection() {
    if (camera != null) {
      camera.startFaceDetection();
    }
  }

  @Override
  public void setPreviewSize(Dimension2 size) {
    // Only recorded here, and it affects the camera only through the level-2 retry in
    // setParameters.
    previewSize = size;
  }

  @Override
  public void addCallbackBuffer(byte[] buf) {
    if (camera != null) {
      camera.addCallbackBuffer(buf);
    }
  }

  @Override
  public void setFaceDetectionListener(Object listener) {
    if (camera != null) {
      // The cast throws ClassCastException for any listener that is not a
      // Camera.FaceDetectionListener.
      camera.setFaceDetectionListener((Camera.FaceDetectionListener) listener);
    }
  }

  @Override
  public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
    if (camera != null) {
      camera.setPreviewCallbackWithBuffer(callback);
    }
  }

  @Override
  public void setPictureSize(Dimension2 size) {
    pictureSize = size;
  }

  @Override
  public void cancelAutoFocus() {
    if (camera != null) {
      camera.cancelAutoFocus();
    }
  }

  @Override
  public void setFocusArea(Rect rect) {
    // does nothing
  }

  @Override
  public void setSizeFallbackLevel(int level) {
    // No camera call happens here; the level is read the next time setParameters fails.
    sizeFallbackLevel = level;
  }

  @Override
  public void reconnect() {
    if (camera != null) {
      try {
        // A failed reconnect is swallowed, so callers cannot tell whether the camera was regained.
        camera.reconnect();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  @Override
  public void setErrorCallback(Camera.ErrorCallback callback) {
    if (camera != null) {
      camera.setErrorCallback(callback);
    }
  }

  @Override
  public void startPreview() {
    if (camera != null) {
      camera.startPreview();
    }
  }

  @Override
  public boolean isSmoothZoomSupported() {
    // Always false, regardless of what the camera supports.
    return false;
  }

  @Override
  public void setVideoSize(Dimension2 size) {
    // does nothing
  }

  @Override
  public Bundle getExtras() {
    return null;
  }

  @Override
  public float getMaxZoom() {
    // Zero is returned whether or not a camera is open.
    return 0;
  }

  @Override
  public void setSnapshotSize(Dimension2 size) {
    // does nothing
  }

  @Override
  public void setFlashMode(int mode) {
    // does nothing
  }

  @Override
  public void setZoom(float zoomLevel) {
    // does nothing
  }

  @Override
  public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    if (camera != null) {
      try {
        camera.setPreviewTexture(surfaceTexture);
      } catch (IOException e) {
        // Wrapped the same way as setPreviewDisplay so the two preview targets fail alike.
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void enableShutterSound(boolean val) {
    if (camera != null) {
      camera.enableShutterSound(val);
    }
  }

  @Override
  public List<Dimension2> getPreviewSizes() {
    if (camera != null) {
      // Same conversion as getPictureSizes, using the supported preview sizes instead.
      List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
      List<Dimension2> results = new ArrayList<Dimension2>();

      for (Camera.Size size : sizes) {
        results.add(new Dimension2(size.width, size.height));
      }

      return results;
    }

    return null;
  }

  @Override
  public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
      Camera.PictureCallback jpeg) {
    if (camera != null) {
      camera.takePicture(shutter, raw, jpeg);
    }
  }

  @Override
  public void stopPreview() {
    if (camera != null) {
      camera.stopPreview();
    }
  }

  @Override
  public void setPreviewCallback(Camera.PreviewCallback callback) {
    if (camera != null) {
      camera.setPreviewCallback(callback);
    }
  }
}
