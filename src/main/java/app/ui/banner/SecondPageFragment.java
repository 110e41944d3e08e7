/*
 * Shows a settings-style screen of seven preference rows, each opening a destination chosen
 * through the AdConfig2 singleton or an activity launcher. Five rows start WebActivity with a URL
 * resolved from the hosting activity at tap time, About starts AboutActivity and Feedback
 * delegates to openFeedback. initViews wires every row to a static handler, and each handler does
 * nothing while the fragment has no hosting activity.
 */
package app.ui.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import valrirel.AboutActivity;
import valrirel.WebActivity;

import app.banner.AdConfig2;
import camera.ui.databinding.MineFragmentBinding;
import app.ui.BaseBindingFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecondPageFragment extends BaseBindingFragment<MineFragmentBinding> {

    public static final Companion Companion = new Companion(null);

    @Override
    public MineFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without the container, so the parent passed in is not used for layout
        // parameters.
        MineFragmentBinding inflate = MineFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void initViews(MineFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Mapping to note when editing: Terms of Service opens the agreement URL, Personal
        // Information the service URL and Authorization Setting the license URL.
        binding.preferencePrivacyPolicy.setOnClickListener(
                v -> onPrivacyClick(SecondPageFragment.this, v));
        binding.preferenceTermsOfService.setOnClickListener(
                v -> onUserAgreementClick(SecondPageFragment.this, v));
        binding.preferenceAbout.setOnClickListener(v -> onAboutClick(SecondPageFragment.this, v));
        binding.preferenceFeedback.setOnClickListener(v -> onFeedbackClick(SecondPageFragment.this, v));
        binding.preferenceThirdPartyInformation.setOnClickListener(
                v -> onThirdPartyClick(SecondPageFragment.this, v));
        binding.preferencePersonalInformation.setOnClickListener(v -> onServiceClick(SecondPageFragment.this, v));
        binding.preferenceAuthorizationSetting.setOnClickListener(v -> onLicenseClick(SecondPageFragment.this, v));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates a fresh instance with no arguments bundle.
         */
        public final SecondPageFragment newInstance() {
            return new SecondPageFragment();
        }
    }

    /**
     * Handlers are static and take the fragment explicitly; each checks getActivity at tap time so
     * a tap arriving after detachment is ignored rather than launching from a null context.
     */
    public static final void onAboutClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AboutActivity.Companion.start(activity);
        }
    }

    public static final void onPrivacyClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // The URL is looked up on every tap rather than stored, so any change AdConfig2
            // reports for this activity applies to the next tap.
            WebActivity.Companion.start(activity, AdConfig2.Companion.getInstance().getPrivacyUrl(activity));
        }
    }

    public static final void onServiceClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            WebActivity.Companion.start(activity, AdConfig2.Companion.getInstance().getServiceUrl(activity));
        }
    }

    public static final void onFeedbackClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Feedback is not a web page here; how it opens is left entirely to AdConfig2.
            AdConfig2.Companion.getInstance().openFeedback(activity);
        }
    }

    public static final void onLicenseClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            WebActivity.Companion.start(activity, AdConfig2.Companion.getInstance().getLicenseUrl(activity));
        }
    }

    public static final void onThirdPartyClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            WebActivity.Companion.start(activity, AdConfig2.Companion.getInstance().getThirdPartyUrl(activity));
        }
    }

    public static final void onUserAgreementClick(SecondPageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            WebActivity.Companion.start(activity, AdConfig2.Companion.getInstance().getAgreementUrl(activity));
        }
    }
}
