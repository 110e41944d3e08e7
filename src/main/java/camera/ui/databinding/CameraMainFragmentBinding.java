/*
 * Inflates one layout resource and gathers its ConstraintLayout root and nine child views, found
 * by id, into final fields so callers can reach them without lookups of their own. Both inflate
 * overloads end in bind, which checks every child in a fixed order. It then either builds the
 * binding through the constructor or throws an exception naming the first id it could not find. An
 * instance holds only these references and changes nothing after it is built.
 */
package camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

import valrirel.BannerIndicator;

import app.banner.AppLayoutRes;
import app.banner.AppIdRes;

public final class CameraMainFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final LinearLayout cropLayout;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final BannerIndicator ivBannerIndicator;

    @NonNull
    public final ImageView ivPhotoBeauty;

    @NonNull
    public final ImageView frameView;

    @NonNull
    public final LinearLayout photoLayout;

    @NonNull
    public final LinearLayout stickLayout;

    @NonNull
    public final LinearLayout waterLayout;

    /**
     * Stores the views as given and checks nothing; bind is the path that confirms each one exists
     * before calling this.
     */
    public CameraMainFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Banner banner, @NonNull LinearLayout cropLayout,
            @NonNull LinearLayout filterLayout, @NonNull BannerIndicator ivBannerIndicator,
            @NonNull ImageView ivPhotoBeauty, @NonNull ImageView frameView,
            @NonNull LinearLayout photoLayout,
            @NonNull LinearLayout stickLayout,
            @NonNull LinearLayout waterLayout) {
        this.rootView = rootView;
        this.banner = banner;
        this.cropLayout = cropLayout;
        this.filterLayout = filterLayout;
        this.ivBannerIndicator = ivBannerIndicator;
        this.ivPhotoBeauty = ivPhotoBeauty;
        this.frameView = frameView;
        this.photoLayout = photoLayout;
        this.stickLayout = stickLayout;
        this.waterLayout = waterLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params and the inflated
        // root itself is returned; attaching is done separately below.
        View root = inflater.inflate(AppLayoutRes.nc_camera_fragment_main_app, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMainFragmentBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so the exception below names the view that is missing.
        int id;
        // A break from any failed lookup lands just past this block at the throw; only a run where
        // all nine lookups succeed reaches the return inside it.
        missingId:
        {
            id = AppIdRes.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = AppIdRes.cropLayout;
            LinearLayout cropLayout = rootView.findViewById(id);
            if (cropLayout == null) {
                break missingId;
            }

            id = AppIdRes.filterLayout;
            LinearLayout filterLayout = rootView.findViewById(id);
            if (filterLayout == null) {
                break missingId;
            }

            id = AppIdRes.iv_banner_indicator;
            BannerIndicator ivBannerIndicator = rootView.findViewById(id);
            if (ivBannerIndicator == null) {
                break missingId;
            }

            id = AppIdRes.iv_photo_beauty;
            ImageView ivPhotoBeauty = rootView.findViewById(id);
            if (ivPhotoBeauty == null) {
                break missingId;
            }

            id = AppIdRes.iv_photo_frame;
            ImageView frameView = rootView.findViewById(id);
            if (frameView == null) {
                break missingId;
            }

            id = AppIdRes.photoLayout;
            LinearLayout photoLayout = rootView.findViewById(id);
            if (photoLayout == null) {
                break missingId;
            }

            id = AppIdRes.stickLayout;
            LinearLayout stickLayout = rootView.findViewById(id);
            if (stickLayout == null) {
                break missingId;
            }

            id = AppIdRes.waterLayout;
            LinearLayout waterLayout = rootView.findViewById(id);
            if (waterLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException even when all nine children are present.
            return new CameraMainFragmentBinding((ConstraintLayout) rootView, banner, cropLayout,
                filterLayout, ivBannerIndicator, ivPhotoBeauty, frameView, photoLayout, stickLayout,
                waterLayout);
        }
        // Reached only through a break. If cropLayout and waterLayout are both absent, id still
        // holds the cropLayout id because lookups stop at the first miss, and getResourceName
        // turns it into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
