/*
 * Checked exception that only wraps another throwable as its cause.
 */
package app.camera.camera2;

public class CameraException extends Exception {

  public CameraException(Throwable throwable) {
    super(throwable);
  }
}
