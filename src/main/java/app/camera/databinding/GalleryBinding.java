/*
 * Binds the gallery screen layout, a LinearLayout root holding a TabLayout and a ViewPager, to
 * final typed fields. Both inflate overloads end in bind. bind resolves the two children in a
 * fixed order and either returns a complete holder or throws, naming the first ID it could not
 * find.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class GalleryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tab;

    @NonNull
    public final ViewPager viewpager;

    public GalleryBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tab,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.tab = tab;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching and adding the view afterwards keeps the parent-derived
        // layout params. It also makes sure the layout root, not the parent, reaches bind.
        View root = inflater.inflate(LayoutRes.nc_camerax_activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the ID that failed.
        // If both views are absent, the tab ID is the one reported and viewpager is never
        // searched.
        missingId: {
            id = IdRes2.tab;
            TabLayout tab = (TabLayout) rootView.findViewById(id);
            if (tab == null) {
                break missingId;
            }

            id = IdRes2.viewpager;
            ViewPager viewpager = (ViewPager) rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            return new GalleryBinding((LinearLayout) rootView, tab, viewpager);
        }
        // getResourceName turns the numeric ID into its full resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
