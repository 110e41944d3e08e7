/*
 * Binds the focus marker layout to typed references. inflate loads the layout and hands its root
 * to bind, which looks up the single required ImageView under the FrameLayout root and wraps both
 * in an immutable holder. A missing view fails at once with an exception naming its resource, so a
 * holder is never built with that field null.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class ClickThrottle implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView focusMarkerFill;

    public ClickThrottle(@NonNull FrameLayout rootView, @NonNull ImageView focusMarkerFill) {
        this.rootView = rootView;
        this.focusMarkerFill = focusMarkerFill;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickThrottle inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickThrottle inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by hand below, so the
        // returned view is the layout root rather than the parent. A true flag therefore needs a
        // non-null parent.
        View root = inflater.inflate(LayoutRes.nc_camerax_layout_focus_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClickThrottle bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = IdRes2.focusMarkerFill;
            ImageView focusMarkerFill = (ImageView) rootView.findViewById(id);
            if (focusMarkerFill == null) {
                break missingId;
            }

            // The cast requires the bound view itself to be a FrameLayout. Any other root type
            // throws ClassCastException here instead of taking the missing-view path.
            return new ClickThrottle((FrameLayout) rootView, focusMarkerFill);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
