/*
 * Shows a VIP turntable or lottery closure dialog with a large native ad, where "yes" closes the
 * whole host activity and "think again" closes only the dialog. onViewCreated wires both buttons,
 * logs a view event, hides the system bars and starts the ad load. loadAd builds one NativeAdView
 * per view and reuses it on later calls. onDestroyView destroys the ad and clears it, so the next
 * view builds a new one. The lottery flag picks both the event tag and the ad placement, so it
 * must be set before the view is created.
 */
package app.guide2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import com.gyf.immersionbar.BarHide;
import app.bar.core.ImmersiveBar;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import ads.consent.bridge.EventTracker;
import app.ui.dialog.BaseDialogFragment;
import app.channel.AppInfo;

public final class VipTurntableAdDialog extends BaseDialogFragment {
    public static final Companion companion = new Companion();
    /**
     * When true, events use "closure_VIP_lottery" and the ad uses placement 108; otherwise they
     * use "closure_VIP_turntable" and placement 109.
     */
    public boolean lottery;
    public NativeAdView adView;

    public final boolean isLottery() {
        return this.lottery;
    }

    public final void setLottery(boolean lottery) {
        this.lottery = lottery;
    }

    public final int placementId;

    public VipTurntableAdDialog() {
        // This runs before any setLottery call can happen, so lottery still holds its default
        // false here and placementId is set to 109.
        this.placementId = this.lottery ? 108 : 109;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = this.getView();
        ((TextView) rootView.findViewById(com.filter.camera.lite.R.id.tvYes)).setOnClickListener(it -> onYesClicked(this, it));
        rootView = this.getView();
        ((TextView) rootView.findViewById(com.filter.camera.lite.R.id.tvThinkAgain)).setOnClickListener(it -> onThinkAgainClicked(this, it));
        // Only the event name is given; every other argument is left to the tracker's defaults.
        EventTracker.trackView$default(this.lottery ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null, null, null, null, null, null, null, null, null, 2046, null);
        ImmersiveBar immersiveBar = ImmersiveBar.from(this);
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar while the dialog is
        // shown.
        immersiveBar.addFlags(BarHide.FLAG_HIDE_BAR);
        immersiveBar.setLightMode(false);
        immersiveBar.apply();
        this.loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is destroyed and the field cleared so a recreated view gets a fresh ad tied to
        // its own container, not to the old view.
        if (this.adView != null) {
            this.adView.destroy();
        }

        this.adView = null;
    }

    public final void loadAd() {
        // Builds the ad at most once per view. Every call loads it under the closure tag.
        if (this.adView == null) {
            // lottery is set after construction, so the placement is chosen here
            int adPlacementId = this.lottery ? 108 : 109;
            NativeAdView.ViewType viewType = NativeAdView.ViewType.LARGE;
            View rootView = this.getView();
            // The container is passed as null when the view is already gone.
            NativeAdView newAdView = new NativeAdView(AppInfo.getContext(), adPlacementId, AdPlacementRules.getAdUnitId(adPlacementId), viewType, (FrameLayout) (rootView == null ? null : rootView.findViewById(com.filter.camera.lite.R.id.fl_ad_container)));
            NativeAdView cursor = newAdView;
            // On the ad's first show the container is set to GONE.
            cursor.setOnFirstShow(() -> hideAdContainer(this));
            cursor.setAdListener(new NativeAdView.AdListener() {
                @Override
                public void onAdLoaded() {
                    // The container is shown only if the dialog still has a view; a load that
                    // finishes after the view is destroyed changes nothing.
                    View dialogView = VipTurntableAdDialog.this.getView();
                    FrameLayout container = (FrameLayout) (dialogView == null ? null : dialogView.findViewById(com.filter.camera.lite.R.id.fl_ad_container));
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClick() {
                    NativeAdView.AdListener.super.onAdClick();
                }
            });
            NativeAdView loadedAdView = cursor;
            this.adView = loadedAdView;
        }

        if (this.adView != null) {
            this.adView.loadAd(this.lottery ? "closure_VIP_lottery" : "closure_VIP_turntable");
        }

    }

    public static final void hideAdContainer(VipTurntableAdDialog dialog) {
        View rootView = dialog.getView();
        ((FrameLayout) (rootView == null ? null : rootView.findViewById(com.filter.camera.lite.R.id.fl_ad_container))).setVisibility(View.GONE);
    }

    public static final void onYesClicked(VipTurntableAdDialog dialog, View it) {
        // "yes" finishes the host activity rather than dismissing the dialog, and does nothing if
        // the dialog is no longer attached.
        EventTracker.trackClick$default(dialog.lottery ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null, null, null, null, null, null, null, null, null, null, null, "yes", null, null, null, 122878, null);
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public static final void onThinkAgainClicked(VipTurntableAdDialog dialog, View it) {
        EventTracker.trackClick$default(dialog.isLottery() ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null, null, null, null, null, null, null, null, null, null, null, "think_about", null, null, null, 122878, null);
        // Dismissing with state loss allowed lets the close go through even after the activity has
        // saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ym;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The new dialog starts with lottery false, so callers must call setLottery before showing
         * it to get the lottery variant.
         */
        public final VipTurntableAdDialog create() {
            return new VipTurntableAdDialog();
        }
    }
}
