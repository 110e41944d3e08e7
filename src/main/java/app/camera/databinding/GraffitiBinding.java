/*
 * Binds the graffiti drawing layout to a holder of eleven typed children plus its LinearLayout
 * root. These include a DrawView, two RadioButtons in a RadioGroup field, two SeekBars, a plain
 * View and several layouts. inflate loads the layout without attaching, optionally adds it to a
 * parent, then delegates to bind. bind looks each child up by ID in a fixed order and stops at the
 * first one absent. The resulting object therefore either has every field set or is never created.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;
import valrirel.DrawView;

public final class GraffitiBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout brushLayout;

    /**
     * Held as a plain View, so bind performs no cast on it, and any widget type carrying this ID
     * is accepted.
     */
    @NonNull
    public final View brushViewColor;

    @NonNull
    public final RadioButton buttonBrush;

    @NonNull
    public final RadioButton buttonEraser;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final LinearLayout drawLayout;

    /**
     * The cast in bind requires the drawView element to be this DrawView class or a subclass.
     */
    @NonNull
    public final DrawView drawView;

    /**
     * Not a separate child: bind assigns the root itself here, so layoutContent and rootView
     * always reference the same object.
     */
    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RadioGroup layoutTab;

    @NonNull
    public final SeekBar seekbarBrush;

    @NonNull
    public final SeekBar seekbarEraser;

    /**
     * Stores the resolved views as given, without checking them. Absence is detected in bind,
     * before this constructor is reached.
     */
    public GraffitiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout brushLayout,
            @NonNull View brushViewColor, @NonNull RadioButton buttonBrush,
            @NonNull RadioButton buttonEraser, @NonNull RelativeLayout contentContainer,
            @NonNull LinearLayout drawLayout, @NonNull DrawView drawView,
            @NonNull LinearLayout layoutContent, @NonNull RadioGroup layoutTab,
            @NonNull SeekBar seekbarBrush, @NonNull SeekBar seekbarEraser) {
        this.rootView = rootView;
        this.brushLayout = brushLayout;
        this.brushViewColor = brushViewColor;
        this.buttonBrush = buttonBrush;
        this.buttonEraser = buttonEraser;
        this.contentContainer = contentContainer;
        this.drawLayout = drawLayout;
        this.drawView = drawView;
        this.layoutContent = layoutContent;
        this.layoutTab = layoutTab;
        this.seekbarBrush = seekbarBrush;
        this.seekbarEraser = seekbarEraser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GraffitiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GraffitiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach false and then calling addView means the inflater returns the layout root
        // even when a parent is given. A true flag with a null parent would fail at addView.
        View root = inflater.inflate(LayoutRes.nc_camerax_fragment_graffiti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GraffitiBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Checks run in declaration order, so when several views are missing the earliest one
        // wins. For example, with both button_eraser and seekbar_brush absent, id still holds
        // button_eraser when the block breaks, and that name is reported.
        missingId: {
            id = IdRes2.brush_layout;
            LinearLayout brushLayout = (LinearLayout) rootView.findViewById(id);
            if (brushLayout == null) {
                break missingId;
            }

            id = IdRes2.brush_view_color;
            View brushViewColor = rootView.findViewById(id);
            if (brushViewColor == null) {
                break missingId;
            }

            id = IdRes2.button_brush;
            RadioButton buttonBrush = (RadioButton) rootView.findViewById(id);
            if (buttonBrush == null) {
                break missingId;
            }

            id = IdRes2.button_eraser;
            RadioButton buttonEraser = (RadioButton) rootView.findViewById(id);
            if (buttonEraser == null) {
                break missingId;
            }

            id = IdRes2.content_container;
            RelativeLayout contentContainer = (RelativeLayout) rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = IdRes2.drawLayout;
            LinearLayout drawLayout = (LinearLayout) rootView.findViewById(id);
            if (drawLayout == null) {
                break missingId;
            }

            id = IdRes2.drawView;
            DrawView drawView = (DrawView) rootView.findViewById(id);
            if (drawView == null) {
                break missingId;
            }

            // No lookup or null check here, since the root is the content layout itself. id keeps
            // its previous value, and the next step overwrites it before searching again.
            LinearLayout layoutContent = (LinearLayout) rootView;

            id = IdRes2.layout_tab;
            RadioGroup layoutTab = (RadioGroup) rootView.findViewById(id);
            if (layoutTab == null) {
                break missingId;
            }

            id = IdRes2.seekbar_brush;
            SeekBar seekbarBrush = (SeekBar) rootView.findViewById(id);
            if (seekbarBrush == null) {
                break missingId;
            }

            id = IdRes2.seekbar_eraser;
            SeekBar seekbarEraser = (SeekBar) rootView.findViewById(id);
            if (seekbarEraser == null) {
                break missingId;
            }

            // The root was already cast to LinearLayout for layoutContent. A root of another type
            // therefore fails with ClassCastException at that earlier step, before layout_tab and
            // the seek bars are looked up.
            return new GraffitiBinding((LinearLayout) rootView, brushLayout, brushViewColor,
                    buttonBrush, buttonEraser, contentContainer, drawLayout, drawView,
                    layoutContent, layoutTab, seekbarBrush, seekbarEraser);
        }
        // Reached only through a break. id is the failing ID, which getResourceName maps to its
        // full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
