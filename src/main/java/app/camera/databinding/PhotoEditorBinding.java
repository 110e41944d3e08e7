/*
 * Binds the photo editor layout, a FrameLayout root holding a FrameLayout named container and a
 * Button, to final typed references. inflate creates the view tree and routes its root to bind.
 * bind resolves container first and generate_button second, and returns a holder only when both
 * exist. Otherwise it throws a NullPointerException naming the missing ID.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class PhotoEditorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Button generateButton;

    public PhotoEditorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull Button generateButton) {
        this.rootView = rootView;
        this.container = container;
        this.generateButton = generateButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent may be null only when attachToParent is false, since the attach step calls
        // addView on it directly. Inflating unattached keeps the returned view the layout root,
        // which bind expects.
        View root = inflater.inflate(LayoutRes.nc_camerax_activity_photo_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoEditorBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // If container is missing, generate_button is never looked up, and container is the name
        // in the message.
        missingId: {
            id = IdRes2.container;
            FrameLayout container = (FrameLayout) rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = IdRes2.generate_button;
            Button generateButton = (Button) rootView.findViewById(id);
            if (generateButton == null) {
                break missingId;
            }

            // The root is cast to FrameLayout separately from the container child. A root of
            // another type fails here with ClassCastException even when both children were found.
            return new PhotoEditorBinding((FrameLayout) rootView, container, generateButton);
        }
        // id holds whichever lookup broke out, and its resource name is appended to the fixed
        // message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
