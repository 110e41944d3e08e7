/*
 * Binds the video enhance layout to typed references: a RelativeLayout root, a TextureView, four
 * SeekBars with brightness, contrast, saturation and vignette IDs, and four Buttons. The inflate
 * overloads load the layout and pass its root to bind. bind resolves the nine children one at a
 * time in declaration order. Any missing child aborts construction with a NullPointerException
 * naming its ID, so a returned holder has every field set.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class VideoEnhanceBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button cropButton;

    @NonNull
    public final Button flipButton;

    @NonNull
    public final SeekBar picSkBrightness;

    @NonNull
    public final SeekBar picSkContrast;

    @NonNull
    public final SeekBar picSkSaturation;

    @NonNull
    public final SeekBar picSkVignette;

    @NonNull
    public final Button rotationButton;

    @NonNull
    public final Button saveButton;

    /**
     * The cast in bind requires the texture element to be a TextureView or a subclass of it.
     */
    @NonNull
    public final TextureView texture;

    /**
     * Stores the references as given, with no null or type checks; those happen in bind before
     * this runs.
     */
    public VideoEnhanceBinding(@NonNull RelativeLayout rootView, @NonNull Button cropButton,
            @NonNull Button flipButton, @NonNull SeekBar picSkBrightness,
            @NonNull SeekBar picSkContrast, @NonNull SeekBar picSkSaturation,
            @NonNull SeekBar picSkVignette, @NonNull Button rotationButton,
            @NonNull Button saveButton, @NonNull TextureView texture) {
        this.rootView = rootView;
        this.cropButton = cropButton;
        this.flipButton = flipButton;
        this.picSkBrightness = picSkBrightness;
        this.picSkContrast = picSkContrast;
        this.picSkSaturation = picSkSaturation;
        this.picSkVignette = picSkVignette;
        this.rotationButton = rotationButton;
        this.saveButton = saveButton;
        this.texture = texture;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoEnhanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand keeps the layout root as the view passed to
        // bind. If the inflater attached it, the inflater would return the parent instead.
        View root = inflater.inflate(LayoutRes.nc_camerax_fragment_video_enhance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoEnhanceBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each step sets id before calling findViewById, so after a break id names the failing
        // view. For example, if only save_button is absent, the seven earlier lookups succeed,
        // texture is never searched, and save_button is reported.
        missingId: {
            id = IdRes2.crop_button;
            Button cropButton = (Button) rootView.findViewById(id);
            if (cropButton == null) {
                break missingId;
            }

            id = IdRes2.flip_button;
            Button flipButton = (Button) rootView.findViewById(id);
            if (flipButton == null) {
                break missingId;
            }

            id = IdRes2.pic_sk_brightness;
            // A view found under this ID but of another class throws ClassCastException rather
            // than taking the missing-view path.
            SeekBar picSkBrightness = (SeekBar) rootView.findViewById(id);
            if (picSkBrightness == null) {
                break missingId;
            }

            id = IdRes2.pic_sk_contrast;
            SeekBar picSkContrast = (SeekBar) rootView.findViewById(id);
            if (picSkContrast == null) {
                break missingId;
            }

            id = IdRes2.pic_sk_saturation;
            SeekBar picSkSaturation = (SeekBar) rootView.findViewById(id);
            if (picSkSaturation == null) {
                break missingId;
            }

            id = IdRes2.pic_sk_vignette;
            SeekBar picSkVignette = (SeekBar) rootView.findViewById(id);
            if (picSkVignette == null) {
                break missingId;
            }

            id = IdRes2.rotation_button;
            Button rotationButton = (Button) rootView.findViewById(id);
            if (rotationButton == null) {
                break missingId;
            }

            id = IdRes2.save_button;
            Button saveButton = (Button) rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = IdRes2.texture;
            TextureView texture = (TextureView) rootView.findViewById(id);
            if (texture == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout; this cast runs only after all nine
            // children were found.
            return new VideoEnhanceBinding((RelativeLayout) rootView, cropButton, flipButton,
                    picSkBrightness, picSkContrast, picSkSaturation, picSkVignette, rotationButton,
                    saveButton, texture);
        }
        // Reached only through a break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
