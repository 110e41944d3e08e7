/*
 * Inflates one layout resource whose root must be a RelativeLayout and holds that root plus seven
 * child views found by id. Both inflate overloads hand the new tree to bind, which looks up each
 * child in turn and either calls the constructor or throws naming the first id that was not found.
 */
package camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.AppLayoutRes;
import app.banner.AppIdRes;

public final class MainActivityBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivMain;

    @NonNull
    public final ImageView ivMine;

    @NonNull
    public final LinearLayout llCamera;

    @NonNull
    public final RelativeLayout llMain;

    @NonNull
    public final RelativeLayout llMine;

    @NonNull
    public final LinearLayout mainBottomTab;

    @NonNull
    public final ViewPager2 mainViewPager2;

    public MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMain,
            @NonNull ImageView ivMine, @NonNull LinearLayout llCamera,
            @NonNull RelativeLayout llMain, @NonNull RelativeLayout llMine,
            @NonNull LinearLayout mainBottomTab, @NonNull ViewPager2 mainViewPager2) {
        this.rootView = rootView;
        this.ivMain = ivMain;
        this.ivMine = ivMine;
        this.llCamera = llCamera;
        this.llMain = llMain;
        this.llMine = llMine;
        this.mainBottomTab = mainBottomTab;
        this.mainViewPager2 = mainViewPager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot fixed at false lets the parent shape the layout params
        // while the explicit addView below decides attachment.
        View root = inflater.inflate(AppLayoutRes.nc_camera_activity_main, parent, false);
        // A true flag with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so the exception below names the view that is missing.
        int id;
        // Any break skips the rest of the lookups and the return, landing on the throw after the
        // block.
        missingId:
        {
            id = AppIdRes.iv_main;
            ImageView ivMain = rootView.findViewById(id);
            if (ivMain == null) {
                break missingId;
            }

            id = AppIdRes.iv_mine;
            ImageView ivMine = rootView.findViewById(id);
            if (ivMine == null) {
                break missingId;
            }

            id = AppIdRes.ll_camera;
            LinearLayout llCamera = rootView.findViewById(id);
            if (llCamera == null) {
                break missingId;
            }

            id = AppIdRes.ll_main;
            // findViewById casts its result to the declared type, so llMain and llMine must really
            // be RelativeLayouts and llCamera a LinearLayout; a mismatch throws ClassCastException
            // here instead of the missing-view exception.
            RelativeLayout llMain = rootView.findViewById(id);
            if (llMain == null) {
                break missingId;
            }

            id = AppIdRes.ll_mine;
            RelativeLayout llMine = rootView.findViewById(id);
            if (llMine == null) {
                break missingId;
            }

            id = AppIdRes.main_bottom_tab;
            LinearLayout mainBottomTab = rootView.findViewById(id);
            if (mainBottomTab == null) {
                break missingId;
            }

            id = AppIdRes.main_view_pager2;
            ViewPager2 mainViewPager2 = rootView.findViewById(id);
            if (mainViewPager2 == null) {
                break missingId;
            }

            // The root cast means a layout whose top element is not a RelativeLayout fails here
            // after every child was found.
            return new MainActivityBinding((RelativeLayout) rootView, ivMain, ivMine, llCamera, llMain, llMine, mainBottomTab, mainViewPager2);
        }
        // With iv_mine and main_view_pager2 both missing, the message names only iv_mine, since it
        // comes earlier in the lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
