/*
 * Binds the image clipping screen's layout. inflate produces the view tree; bind looks up each
 * required child by id and passes them to the constructor, which keeps them in final fields for
 * the screen's code. All children are required: seven radio buttons, two radio groups, four image
 * buttons, the clipping view and two containers. The first child not found stops bind with an
 * exception naming its id. The root is exposed twice, as rootView and as rootLayout, and both are
 * the same LinearLayout when the instance is built through bind.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrirel.ClippingImageView;
import app.camera.IdRes2;
import app.camera.LayoutRes;

/**
 * 图片剪裁界面
 */

public final class ClippingFragmentBinding implements ViewBinding {
    /**
     * The layout's own root, returned by getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton radioButton1_1;

    @NonNull
    public final RadioButton radioButton16_9;

    @NonNull
    public final RadioButton radioButton3_4;

    @NonNull
    public final RadioButton radioButton4_3;

    @NonNull
    public final RadioButton radioButton9_16;

    @NonNull
    public final RadioButton radioButtonCrop;

    @NonNull
    public final RadioButton radioButtonRotation;

    /**
     * Typed as ClippingImageView, so the view found under IdRes2.clippingImageView must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ClippingImageView clippingView;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final RadioGroup layoutCrop;

    @NonNull
    public final LinearLayout layoutRotation;

    /**
     * When built by bind, this is the same object as rootView; it comes from casting the root, not
     * from an id lookup.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RadioGroup layoutTab;

    @NonNull
    public final ImageButton rotationLeft;

    @NonNull
    public final ImageButton rotationRight;

    @NonNull
    public final ImageButton rotationUpdown;

    @NonNull
    public final ImageButton rotationVertical;

    /**
     * rootLayout comes before layoutRotation in the parameter list, although the fields are
     * declared in the other order; callers must follow the parameter order, and bind's call below
     * does.
     */
    public ClippingFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton radioButton1_1, @NonNull RadioButton radioButton16_9,
            @NonNull RadioButton radioButton3_4, @NonNull RadioButton radioButton4_3,
            @NonNull RadioButton radioButton9_16, @NonNull RadioButton radioButtonCrop,
            @NonNull RadioButton radioButtonRotation, @NonNull ClippingImageView clippingView,
            @NonNull RelativeLayout contentContainer, @NonNull RadioGroup layoutCrop,
            @NonNull LinearLayout rootLayout, @NonNull LinearLayout layoutRotation,
            @NonNull RadioGroup layoutTab, @NonNull ImageButton rotationLeft,
            @NonNull ImageButton rotationRight, @NonNull ImageButton rotationUpdown,
            @NonNull ImageButton rotationVertical) {
        this.rootView = rootView;
        this.radioButton1_1 = radioButton1_1;
        this.radioButton16_9 = radioButton16_9;
        this.radioButton3_4 = radioButton3_4;
        this.radioButton4_3 = radioButton4_3;
        this.radioButton9_16 = radioButton9_16;
        this.radioButtonCrop = radioButtonCrop;
        this.radioButtonRotation = radioButtonRotation;
        this.clippingView = clippingView;
        this.contentContainer = contentContainer;
        this.layoutCrop = layoutCrop;
        this.layoutRotation = layoutRotation;
        this.rootLayout = rootLayout;
        this.layoutTab = layoutTab;
        this.rotationLeft = rotationLeft;
        this.rotationRight = rotationRight;
        this.rotationUpdown = rotationUpdown;
        this.rotationVertical = rotationVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClippingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClippingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true LayoutInflater returns the
        // parent instead of the layout root; passing parent still lets the root get matching
        // layout params.
        View root = inflater.inflate(LayoutRes.nc_camerax_fragment_clipping, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClippingFragmentBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in the order below and stop at the first failure. For example, if the seven
        // radio buttons, the clipping view, content_container and layout_crop are all found but
        // layout_rotation is not, id equals IdRes2.layout_rotation at the break, and layout_tab
        // and the four image buttons are never searched.
        missingId: {
            id = IdRes2.button1_1;
            RadioButton radioButton1_1 = rootView.findViewById(id);
            if (radioButton1_1 == null) {
                break missingId;
            }

            id = IdRes2.button16_9;
            RadioButton radioButton16_9 = rootView.findViewById(id);
            if (radioButton16_9 == null) {
                break missingId;
            }

            id = IdRes2.button3_4;
            RadioButton radioButton3_4 = rootView.findViewById(id);
            if (radioButton3_4 == null) {
                break missingId;
            }

            id = IdRes2.button4_3;
            RadioButton radioButton4_3 = rootView.findViewById(id);
            if (radioButton4_3 == null) {
                break missingId;
            }

            id = IdRes2.button9_16;
            RadioButton radioButton9_16 = rootView.findViewById(id);
            if (radioButton9_16 == null) {
                break missingId;
            }

            id = IdRes2.button_crop;
            RadioButton radioButtonCrop = rootView.findViewById(id);
            if (radioButtonCrop == null) {
                break missingId;
            }

            id = IdRes2.button_rotation;
            RadioButton radioButtonRotation = rootView.findViewById(id);
            if (radioButtonRotation == null) {
                break missingId;
            }

            id = IdRes2.clippingImageView;
            ClippingImageView clippingView = rootView.findViewById(id);
            if (clippingView == null) {
                break missingId;
            }

            id = IdRes2.content_container;
            RelativeLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = IdRes2.layout_crop;
            RadioGroup layoutCrop = rootView.findViewById(id);
            if (layoutCrop == null) {
                break missingId;
            }

            // No lookup and no null check here, because the root is cast directly and cannot be
            // missing; id keeps its last value. A root that is not a LinearLayout throws
            // ClassCastException at this point, before any later lookup runs.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = IdRes2.layout_rotation;
            LinearLayout layoutRotation = rootView.findViewById(id);
            if (layoutRotation == null) {
                break missingId;
            }

            id = IdRes2.layout_tab;
            RadioGroup layoutTab = rootView.findViewById(id);
            if (layoutTab == null) {
                break missingId;
            }

            // The four image buttons come last, and each ratation_ id feeds the rotation field
            // with the same suffix.
            id = IdRes2.ratation_left;
            ImageButton rotationLeft = rootView.findViewById(id);
            if (rotationLeft == null) {
                break missingId;
            }

            id = IdRes2.ratation_right;
            ImageButton rotationRight = rootView.findViewById(id);
            if (rotationRight == null) {
                break missingId;
            }

            id = IdRes2.ratation_updown;
            ImageButton rotationUpdown = rootView.findViewById(id);
            if (rotationUpdown == null) {
                break missingId;
            }

            id = IdRes2.ratation_vertical;
            ImageButton rotationVertical = rootView.findViewById(id);
            if (rotationVertical == null) {
                break missingId;
            }

            // Reached after sixteen successful lookups plus the root cast; the root is passed
            // twice, as rootView and as rootLayout, so both fields hold one instance.
            return new ClippingFragmentBinding((LinearLayout) rootView, radioButton1_1,
                    radioButton16_9, radioButton3_4, radioButton4_3, radioButton9_16,
                    radioButtonCrop, radioButtonRotation, clippingView, contentContainer,
                    layoutCrop, rootLayout, layoutRotation, layoutTab, rotationLeft, rotationRight,
                    rotationUpdown, rotationVertical);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
