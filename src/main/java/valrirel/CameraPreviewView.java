/*
 * Shows a live camera preview with a grid overlay and a tap marker stacked in one FrameLayout, and
 * turns touches into camera zoom and focus. Every touch goes to three detectors: a pinch scales
 * the camera's zoom ratio, and a single tap both animates the marker at the touch point and starts
 * autofocus there. Focus and zoom stay inert until a camera is handed in through the setter,
 * because both listeners return early while `camera` is null. Grid mode and colour are delegated
 * to `gridLines`, and the preview's surface provider is exposed so a Preview use case can render
 * into it.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;

import app.camera.capture.core.AppContext;
import app.camera.capture.tracking.EventTracker;
import app.camera.databinding.ClickThrottle;

import base.util.size.size.SizeUtils;

public final class CameraPreviewView extends FrameLayout {
    public final PreviewView previewView;
    public final AppContext gridLines;
    public final ClickThrottle focusMarkerBinding;
    public GestureDetector focusGestureDetector, markerGestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    /**
     * Null until the setter runs; the zoom and focus listeners read it on every gesture.
     */
    public Camera camera;

    public CameraPreviewView(Context context, AttributeSet attr) {
        this(context, attr, 0, 0);
    }

    public CameraPreviewView(final Context context, AttributeSet attr, int styleAttr, int styleRes) {
        super(context, attr, styleAttr, styleRes);
        previewView = new PreviewView(context);
        gridLines = new AppContext(context);
        focusMarkerBinding = ClickThrottle.inflate(LayoutInflater.from(context));

        addView(previewView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(gridLines, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added last, so FrameLayout draws the 50 dp marker above both the preview and the grid.
        addView(focusMarkerBinding.getRoot(), SizeUtils.dpToPx(50.0F), SizeUtils.dpToPx(50.0F));

        // Stays hidden until a tap shows it.
        focusMarkerBinding.getRoot().setVisibility(GONE);

        focusGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Copies the marker's current layout params so its 50 dp width and height survive
                // while the margins are replaced.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(focusMarkerBinding.getRoot().getLayoutParams());

                // Puts the marker's top-left corner 60 px up and left of the tap; a tap at (300,
                // 400) places it at margins (240, 340).
                params.setMargins(
                    (int) e.getX() - 60,
                    (int) e.getY() - 60,
                    0,
                    0);

                focusMarkerBinding.getRoot().setLayoutParams(params);
                focusMarkerBinding.getRoot().setVisibility(VISIBLE);

                // Type 1 is RELATIVE_TO_SELF, so the marker shrinks from triple size to normal
                // around its own centre.
                ScaleAnimation scaleAnimation = new ScaleAnimation(3, 1, 3, 1, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setDuration(800);
                focusMarkerBinding.getRoot().startAnimation(scaleAnimation);

                // hide the marker again once the animation is over
                focusMarkerBinding.getRoot().postDelayed(() -> focusMarkerBinding.getRoot().setVisibility(GONE), 800);

                return true;
            }

            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }
        });

        markerGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Without a camera the tap is not consumed here, though the marker detector still
                // animates it.
                if (camera == null) return false;

                // The factory maps view pixels to normalized metering coordinates; a tap at (540,
                // 960) on a 1080×1920 preview lands at the centre.
                SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(previewView.getWidth(), previewView.getHeight());
                MeteringPoint autoFocusPoint = factory.createPoint(event.getX(), event.getY());

                // FLAG_AF limits the action to autofocus, and disableAutoCancel keeps the focus
                // point until another action replaces it.
                camera.getCameraControl().startFocusAndMetering(new FocusMeteringAction.Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF).disableAutoCancel().build());
                return true;
            }

            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }
        });

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (camera == null) return false;

                // The LiveData value can be null before the camera publishes a state; either null
                // makes the pinch a no-op.
                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                Float currentZoomRatio = (zoomState == null) ? null : zoomState.getZoomRatio();
                if (currentZoomRatio == null) return false;

                // The scale factor is relative to the previous scale event, so it multiplies the
                // current ratio: 2.0 × 1.1 gives 2.2.
                camera.getCameraControl().setZoomRatio(detector.getScaleFactor() * currentZoomRatio);

                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the gesture
        // for all three detectors.
        super.onTouchEvent(event);

        scaleGestureDetector.onTouchEvent(event);
        focusGestureDetector.onTouchEvent(event);
        markerGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Supplies the camera that enables tap-to-focus and pinch zoom.
     */
    public void setCamera$camera_matrix_wp_common_camerax_release(Camera camera) {
        this.camera = camera;
    }

    public EventTracker getGrid() {
        return gridLines.getGridMode();
    }

    public void setGrid(EventTracker gridTracker) {
        gridLines.setGridMode(gridTracker);
    }

    public int getGridColor() {
        return gridLines.getGridColor();
    }

    public void setGridColor(@ColorInt int color) {
        gridLines.setGridColor(color);
    }

    public Preview.SurfaceProvider getSurfaceProvider$camera_matrix_wp_common_camerax_release() {
        return previewView.getSurfaceProvider();
    }
}
