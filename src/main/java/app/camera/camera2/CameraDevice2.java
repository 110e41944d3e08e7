/*
 * Common camera interface that lets callers work with whichever implementation CameraDeviceFactory
 * returns. It is shaped around android.hardware.Camera and reuses its Parameters, size-free
 * callbacks and error types. Focus, focus-move and face-detection callbacks are typed as Object,
 * so each implementation casts them to the type it needs.
 */
package app.camera.camera2;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import app.sizing.Dimension2;

import java.io.IOException;
import java.util.List;

public interface CameraDevice2 {
  /**
   * CameraDeviceFactory catches this when constructing EventTracker and falls back to
   * LegacyCameraDevice instead.
   */
  public class Rect2 extends Exception { }

  Camera.Parameters getParameters();

  List<Dimension2> getPictureSizes();

  List<Dimension2> getPreviewSizes();

  Bundle getExtras();

  void release();

  void reconnect() throws IOException;

  void startPreview();

  void stopPreview();

  void setPictureSize(Dimension2 size);

  void setParameters(Camera.Parameters params);

  void setPreviewDisplay(SurfaceHolder holder) throws IOException;

  void setPreviewSize(Dimension2 size);

  void setDisplayOrientation(int degrees);

  void enableShutterSound(boolean enabled);

  void setZoom(float zoomLevel);

  void setZoomChangeListener(Camera.OnZoomChangeListener listener);

  float getMaxZoom();

  void setVideoSize(Dimension2 size);

  void setErrorCallback(Camera.ErrorCallback callback);

  void startFaceDetection();

  void stopFaceDetection();

  boolean isSmoothZoomSupported();

  /**
   * The argument's real type is up to the implementation; a mismatched object fails at that
   * implementation's cast.
   */
  void autoFocus(Object cb);

  void setAutoFocusMoveCallback(Object cb);

  void setFaceDetectionListener(Object cb);

  void setFocusArea(Rect rect);

  void cancelAutoFocus();

  void takePicture(
      Camera.ShutterCallback shutterCallback,
      Camera.PictureCallback pictureCallback,
      Camera.PictureCallback picturePictureCallback);

  void setPreviewCallback(Camera.PreviewCallback callback);

  void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);

  void addCallbackBuffer(byte[] buf);

  void setPreviewTexture(SurfaceTexture surfaceTexture);

  void setSizeFallbackLevel(int level);

  void setSnapshotSize(Dimension2 size);

  void lock();

  void unlock();

  void setFlashMode(int mode);

  int getFlashMode();
}
