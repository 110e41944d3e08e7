/*
 * Inflates one layout resource whose root must be a RelativeLayout and binds an ImageView and
 * seven PreferenceItem views found inside it by id. Either inflate overload passes the inflated
 * tree to bind, which checks the eight ids in a fixed order. When all are found it builds the
 * binding through the constructor, and otherwise it throws an exception naming the first missing
 * id.
 */
package camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrirel.PreferenceItem;

import app.banner.AppLayoutRes;
import app.banner.AppIdRes;

public final class MineFragmentBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView logoImageView;

    /**
     * Seven fields share the PreferenceItem type, so each is told apart only by the id bind found
     * it under; swapping two ids there would swap which field points at which item without any
     * error.
     */
    @NonNull
    public final PreferenceItem preferenceAbout;

    @NonNull
    public final PreferenceItem preferenceAuthorizationSetting;

    @NonNull
    public final PreferenceItem preferenceFeedback;

    @NonNull
    public final PreferenceItem preferencePersonalInformation;

    @NonNull
    public final PreferenceItem preferencePrivacyPolicy;

    @NonNull
    public final PreferenceItem preferenceTermsOfService;

    @NonNull
    public final PreferenceItem preferenceThirdPartyInformation;

    /**
     * Parameters follow field order and the argument order used in bind; with seven of one type a
     * misordered call still compiles, so keep the three orders in step.
     */
    public MineFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logoImageView,
            @NonNull PreferenceItem preferenceAbout,
            @NonNull PreferenceItem preferenceAuthorizationSetting,
            @NonNull PreferenceItem preferenceFeedback,
            @NonNull PreferenceItem preferencePersonalInformation,
            @NonNull PreferenceItem preferencePrivacyPolicy,
            @NonNull PreferenceItem preferenceTermsOfService,
            @NonNull PreferenceItem preferenceThirdPartyInformation) {
        this.rootView = rootView;
        this.logoImageView = logoImageView;
        this.preferenceAbout = preferenceAbout;
        this.preferenceAuthorizationSetting = preferenceAuthorizationSetting;
        this.preferenceFeedback = preferenceFeedback;
        this.preferencePersonalInformation = preferencePersonalInformation;
        this.preferencePrivacyPolicy = preferencePrivacyPolicy;
        this.preferenceTermsOfService = preferenceTermsOfService;
        this.preferenceThirdPartyInformation = preferenceThirdPartyInformation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even with a parent; the parent only provides layout params and
        // the inflated root is what comes back.
        View root = inflater.inflate(AppLayoutRes.nc_camera_fragment_app_mine, parent, false);
        // Callers passing true must also pass a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineFragmentBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so the exception below names the view that is missing.
        int id;
        // A break from any lookup leaves this block early and reaches the throw below; falling
        // through all eight lookups reaches the return.
        missingId:
        {
            id = AppIdRes.logoImageView;
            ImageView logoImageView = rootView.findViewById(id);
            if (logoImageView == null) {
                break missingId;
            }

            id = AppIdRes.preference_about;
            // Each PreferenceItem lookup also requires the view under that id to be a
            // PreferenceItem; a view of another type there throws ClassCastException rather than
            // the missing-view exception.
            PreferenceItem preferenceAbout = rootView.findViewById(id);
            if (preferenceAbout == null) {
                break missingId;
            }

            id = AppIdRes.preference_authorization_setting;
            PreferenceItem preferenceAuthorizationSetting = rootView.findViewById(id);
            if (preferenceAuthorizationSetting == null) {
                break missingId;
            }

            id = AppIdRes.preference_feedback;
            PreferenceItem preferenceFeedback = rootView.findViewById(id);
            if (preferenceFeedback == null) {
                break missingId;
            }

            id = AppIdRes.preference_personal_information;
            PreferenceItem preferencePersonalInformation = rootView.findViewById(id);
            if (preferencePersonalInformation == null) {
                break missingId;
            }

            id = AppIdRes.preference_privacy_policy;
            PreferenceItem preferencePrivacyPolicy = rootView.findViewById(id);
            if (preferencePrivacyPolicy == null) {
                break missingId;
            }

            id = AppIdRes.preference_terms_of_service;
            PreferenceItem preferenceTermsOfService = rootView.findViewById(id);
            if (preferenceTermsOfService == null) {
                break missingId;
            }

            id = AppIdRes.preference_third_party_information;
            PreferenceItem preferenceThirdPartyInformation = rootView.findViewById(id);
            if (preferenceThirdPartyInformation == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, checked only after all eight children have
            // been found.
            return new MineFragmentBinding((RelativeLayout) rootView, logoImageView, preferenceAbout, preferenceAuthorizationSetting, preferenceFeedback, preferencePersonalInformation, preferencePrivacyPolicy, preferenceTermsOfService, preferenceThirdPartyInformation);
        }
        // For example, if preference_feedback is the only absent view, the three lookups before it
        // succeed, id holds the preference_feedback id, and getResourceName gives its
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
