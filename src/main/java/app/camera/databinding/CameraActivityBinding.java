/*
 * Wraps the camera screen's layout. inflate builds the view tree and hands it to bind, which looks
 * up each required child by id once and keeps it in a final field, so callers reach the views
 * without searching again. bind either returns a filled instance or throws, naming the first id it
 * could not find. The root must be a LinearLayout because bind casts it.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUISlider;

import app.camera.IdRes2;
import app.camera.LayoutRes;
import valrirel.CameraPreviewView;

/**
 * 相机界面
 */

public final class CameraActivityBinding implements ViewBinding {
    /**
     * The layout's own root view, returned by getRoot; bind fills it by casting the view it was
     * given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Spinner facingSpinner;

    @NonNull
    public final Spinner flashSpinner;

    @NonNull
    public final Button galleryButton;

    @NonNull
    public final Button gridColorPicker;

    @NonNull
    public final Spinner gridSpinner;

    @NonNull
    public final Button imageCaptureButton;

    @NonNull
    public final LinearLayout line1;

    @NonNull
    public final Spinner modeSpinner;

    /**
     * Typed as CameraPreviewView, so the view found under IdRes2.preview must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CameraPreviewView preview;

    @NonNull
    public final QMUISlider slider;

    @NonNull
    public final Button videoCaptureButton;

    /**
     * Stores the views as given, without checks; bind is the path that ensures none of them is
     * null.
     */
    public CameraActivityBinding(@NonNull LinearLayout rootView, @NonNull Spinner facingSpinner,
            @NonNull Spinner flashSpinner, @NonNull Button galleryButton,
            @NonNull Button gridColorPicker, @NonNull Spinner gridSpinner,
            @NonNull Button imageCaptureButton, @NonNull LinearLayout line1,
            @NonNull Spinner modeSpinner, @NonNull CameraPreviewView preview,
            @NonNull QMUISlider slider, @NonNull Button videoCaptureButton) {
        this.rootView = rootView;
        this.facingSpinner = facingSpinner;
        this.flashSpinner = flashSpinner;
        this.galleryButton = galleryButton;
        this.gridColorPicker = gridColorPicker;
        this.gridSpinner = gridSpinner;
        this.imageCaptureButton = imageCaptureButton;
        this.line1 = line1;
        this.modeSpinner = modeSpinner;
        this.preview = preview;
        this.slider = slider;
        this.videoCaptureButton = videoCaptureButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true LayoutInflater returns the
        // parent instead of the layout root, and bind needs the root; passing parent still gives
        // the root matching layout params.
        View root = inflater.inflate(LayoutRes.nc_camerax_activity_camera, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Each lookup sets id before searching, so at any break id holds the view that failed; if
        // facing_spinner is found but flash_spinner is not, control jumps below with id equal to
        // IdRes2.flash_spinner and the later views are never searched.
        missingId: {
            id = IdRes2.facing_spinner;
            Spinner facingSpinner = rootView.findViewById(id);
            if (facingSpinner == null) {
                break missingId;
            }

            id = IdRes2.flash_spinner;
            Spinner flashSpinner = rootView.findViewById(id);
            if (flashSpinner == null) {
                break missingId;
            }

            id = IdRes2.gallery_button;
            Button galleryButton = rootView.findViewById(id);
            if (galleryButton == null) {
                break missingId;
            }

            id = IdRes2.grid_color_picker;
            Button gridColorPicker = rootView.findViewById(id);
            if (gridColorPicker == null) {
                break missingId;
            }

            id = IdRes2.grid_spinner;
            Spinner gridSpinner = rootView.findViewById(id);
            if (gridSpinner == null) {
                break missingId;
            }

            id = IdRes2.image_capture_button;
            Button imageCaptureButton = rootView.findViewById(id);
            if (imageCaptureButton == null) {
                break missingId;
            }

            id = IdRes2.line1;
            LinearLayout line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = IdRes2.mode_spinner;
            Spinner modeSpinner = rootView.findViewById(id);
            if (modeSpinner == null) {
                break missingId;
            }

            id = IdRes2.preview;
            CameraPreviewView preview = rootView.findViewById(id);
            if (preview == null) {
                break missingId;
            }

            id = IdRes2.slider;
            QMUISlider slider = rootView.findViewById(id);
            if (slider == null) {
                break missingId;
            }

            id = IdRes2.video_capture_button;
            Button videoCaptureButton = rootView.findViewById(id);
            if (videoCaptureButton == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new CameraActivityBinding((LinearLayout) rootView, facingSpinner, flashSpinner,
                    galleryButton, gridColorPicker, gridSpinner, imageCaptureButton, line1,
                    modeSpinner, preview, slider, videoCaptureButton);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message
        // names the view, and only the first missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
