/*
 * Maps a pinch gesture onto the legacy Camera's zoom index. onScaleBegin seeds zoom from the
 * camera's current index; each onScale adds (scale factor − 1) × maxZoom, clamps to 0..maxZoom and
 * writes back the rounded index. zoom is a float, so small steps add up across calls instead of
 * being lost to rounding. Camera errors are swallowed: a failed read gives null and a failed write
 * is ignored.
 */
package valrirel;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of the camera preview: each scale step moves the camera's zoom index by the
 * gesture's scale factor, over the whole range 0..getMaxZoom().
 */
public class ZoomRender {
    public final Camera camera;
    public float zoom;

    public ZoomRender(Camera camera) {
        this.camera = camera;
    }

    public void onScaleBegin(ScaleGestureDetector detector) {
        Camera.Parameters parameters = parameters();
        // If the parameters can't be read, the gesture starts from 0.
        zoom = parameters == null ? 0 : parameters.getZoom();
    }

    public void onScale(ScaleGestureDetector detector) {
        Camera.Parameters parameters = parameters();
        if (parameters == null || !parameters.isZoomSupported()) {
            return;
        }
        int max = parameters.getMaxZoom();
        // Example: max 30, zoom 10, factor 1.1 gives 10 + 0.1 × 30 = 13; factor 0.5 gives −5,
        // clamped to 0.
        zoom = Math.max(0, Math.min(max, zoom + (detector.getScaleFactor() - 1f) * max));
        setZoom(parameters, Math.round(zoom));
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void reset() {
        // The field is zeroed even when the camera can't be read or zoomed.
        zoom = 0;
        Camera.Parameters parameters = parameters();
        if (parameters != null && parameters.isZoomSupported()) {
            setZoom(parameters, 0);
        }
    }

    public final void setZoom(Camera.Parameters parameters, int index) {
        parameters.setZoom(index);
        try {
            // setParameters can throw a RuntimeException, e.g. after the camera is released; the
            // error is dropped, so the zoom field may then differ from the camera.
            camera.setParameters(parameters);
        } catch (RuntimeException ignore) {
        }
    }

    public final Camera.Parameters parameters() {
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            // Null lets each caller treat an unreadable camera as having no zoom to change.
            return null;
        }
    }
}
