/*
 * Shows a two-button message dialog whose title, body and button labels come from fragment
 * arguments, with an optional native ad below them. Companion.newInstance packs the four strings
 * into a Bundle under fixed keys, and onViewCreated reads them back under the same keys. The
 * constructor decides once whether the ad is hidden. When it is not, onViewCreated posts
 * layoutAdView, which sizes the ad slot and creates or reloads the NativeAdView kept in
 * nativeAdView until onDestroy releases it. Both buttons pass through a click throttle, dismiss
 * the dialog, then call the caller's listener if one is set.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.camera.core.ui.DimenUtils;
import app.common.core.base.helper.ClickThrottle;
import app.ad.flow.nativead.AppNotifier;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import ads.interstitial.PickCloudAdConfig;
import app.camera.core.common.util.DisplayUtils;
import app.account.cancel.SwitchConfigKt;

public final class MessageDialog2 extends BaseDialogFragment {

    /**
     * Holds the factory. The null argument selects the marker constructor, which only delegates to
     * the no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    /** The companion's newInstance, as Kotlin callers reach it on the class. */
    public static MessageDialog2 newInstance(String title, String content, String confirm, String cancel) {
        return Companion.newInstance(title, content, confirm, cancel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yi;
    }

    /**
     * Created by the first layoutAdView run and reused by later runs. onDestroy destroys it and
     * sets it back to null.
     */
    public NativeAdView nativeAdView;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the ad was hidden or layoutAdView never ran, so destroy is skipped in that
        // case.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = null;
    }

    /**
     * Both listeners are optional, and each click handler checks for null before calling. The
     * cancel listener has a setter; the confirm listener is only set through this public field.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Placement number 99, used for the enabled check in the constructor and again to build the ad
     * view and look up its unit id.
     */
    public final int adPosition;
    public boolean adHidden;

    public MessageDialog2() {
        adPosition = 99;
        // Computed once at construction, so a later change to the block switch or the placement
        // config has no effect until a new instance is made.
        adHidden = SwitchConfigKt.isBlocked() || !PickCloudAdConfig.getInstance().isPlacementEnabled(adPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each string falls back to "" when its key is absent. It is null when the fragment has no
        // arguments at all, and setText then receives null.
        Bundle titleArgs = this.getArguments();
        String defaultText = "";
        String title = titleArgs == null ? null : titleArgs.getString("extra_title", defaultText);
        Bundle contentArgs = this.getArguments();
        defaultText = "";
        String content = contentArgs == null ? null : contentArgs.getString("extra_arg1", defaultText);
        Bundle confirmArgs = this.getArguments();
        defaultText = "";
        String confirm = confirmArgs == null ? null : confirmArgs.getString("extra_arg2", defaultText);
        Bundle cancelArgs = this.getArguments();
        defaultText = "";
        String cancel = cancelArgs == null ? null : cancelArgs.getString("extra_arg3", defaultText);
        View titleRoot = this.getView();
        TextView tvTitle = titleRoot == null ? null : titleRoot.findViewById(R.id.tvTitle);
        if (null != tvTitle) {
            tvTitle.setText((CharSequence)title);
        }

        View contentRoot = this.getView();
        TextView tvContent = contentRoot == null ? null : contentRoot.findViewById(R.id.tvContent);
        if (null != tvContent) {
            tvContent.setText((CharSequence)content);
        }

        View confirmRoot = this.getView();
        TextView tvConfirm = confirmRoot == null ? null : confirmRoot.findViewById(R.id.tvConfirm);
        if (null != tvConfirm) {
            // Clicks go through the static handlers, where throttling, dismissal and the listener
            // call happen.
            tvConfirm.setOnClickListener(clicked -> onConfirmClick(this, clicked));
            tvConfirm.setText((CharSequence)confirm);
        }

        View cancelRoot = this.getView();
        TextView tvCancel = cancelRoot == null ? null : cancelRoot.findViewById(R.id.tvCancel);
        if (null != tvCancel) {
            tvCancel.setOnClickListener(clicked -> onCancelClick(this, clicked));
            tvCancel.setText((CharSequence)cancel);
        }

        View adRoot = this.getView();
        FrameLayout frameLayout = adRoot == null ? null : adRoot.findViewById(R.id.ad_view_layout);
        if (null != frameLayout) {
            if (adHidden) {
                // A hidden ad removes the slot from layout entirely, so it takes no space.
                frameLayout.setVisibility(View.GONE);
            } else {
                View containerRoot = this.getView();
                LinearLayout llContainer = containerRoot == null ? null : (LinearLayout)containerRoot.findViewById(R.id.llContainer);
                if (null != llContainer) {
                    // Posting to the container lets layoutAdView run after layout, when
                    // llContainer.getWidth() reports the measured width used for the ad size.
                    llContainer.post(() -> layoutAdView(frameLayout, this));
                }
            }
        }

        if (SwitchConfigKt.isSwitchOn()){
            AppNotifier.show(getContext(), 110);
        }
    }

    public final void setCancelListener(View.OnClickListener cancel) {
        this.cancelListener = cancel;
    }

    // Sizes the ad container to the dialog width and keeps the ad's aspect ratio, then loads the ad.
    public static final void layoutAdView(FrameLayout container, MessageDialog2 this$0) {
        Intrinsics.checkNotNullParameter(container, "$it");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        container.setVisibility(View.VISIBLE);
        // Fallback used only when llContainer is missing: screen width minus 48 dp on each side.
        // Despite its name, this variable holds a width throughout.
        int containerHeight = DisplayUtils.screenSize(container.getContext()).x - DisplayUtils.dp(container.getContext(), 48.0F) - DisplayUtils.dp(container.getContext(), 48.0F);
        View rootView = this$0.getView();
        LinearLayout llContainer = rootView == null ? null : (LinearLayout)rootView.findViewById(R.id.llContainer);
        if (null != llContainer) {
            containerHeight = llContainer.getWidth();
        }

        // The width grows by 24 dp, and the height is 349/672 of it plus 58 dp. For example, a 648
        // px llContainer with dp(24)=24 and dp(58)=58 gives a width of 672 and a height of 349 +
        // 58 = 407. Multiplying before dividing keeps the integer truncation to a single step.
        containerHeight += DisplayUtils.dp(container.getContext(), 24.0F);
        int imageHeight = 349 * containerHeight / 672 + DisplayUtils.dp(container.getContext(), 58.0F);
        container.getLayoutParams().width = containerHeight;
        container.getLayoutParams().height = imageHeight;
        NativeAdView adView = this$0.nativeAdView;
        // The first call builds the ad view for position 99; later calls reload it.
        if (adView == null) {
            adView = new NativeAdView(container.getContext(), this$0.adPosition, AdPlacementRules.getAdUnitId(this$0.adPosition), NativeAdView.ViewType.LARGE2, container);
            this$0.nativeAdView = adView;
        }

        // Runs on every call, so a reused view loads again.
        adView.load();
    }

    public static final void onCancelClick(MessageDialog2 messageDialog, View view) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        // Taps that the throttle rejects do nothing. Only this cancel path calls
        // DimenUtils.Companion.setAttemptCount(true), before dismissing.
        if (ClickThrottle.canClick()){
            DimenUtils.Companion.setAttemptCount(true);
            // The state-loss variant lets dismissal go ahead even after the activity state is
            // saved. The listener is called afterwards with the clicked view.
            messageDialog.dismissAllowingStateLoss();
            if (messageDialog.cancelListener != null) {
                messageDialog.cancelListener.onClick(view);
            }
        }

    }

    /**
     * Same order as cancel, but without the extra call: dismiss first, then the optional confirm
     * listener.
     */
    public static final void onConfirmClick(MessageDialog2 messageDialog, View view) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        if(ClickThrottle.canClick()){
            messageDialog.dismissAllowingStateLoss();
            if (messageDialog.confirmListener != null) {
                messageDialog.confirmListener.onClick(view);
            }
        }

    }

    public static final class Companion {
        /**
         * Each argument must be non-null, or checkNotNullParameter throws. The keys must match
         * those read in onViewCreated.
         */
        public final MessageDialog2 newInstance(String title, String content, String confirm, String cancel) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(confirm, "confirm");
            Intrinsics.checkNotNullParameter(cancel, "cancel");
            MessageDialog2 dialog = new MessageDialog2();
            Bundle bundle = new Bundle();
            bundle.putString("extra_title", title);
            bundle.putString("extra_arg1", content);
            bundle.putString("extra_arg2", confirm);
            bundle.putString("extra_arg3", cancel);
            dialog.setArguments(bundle);
            return dialog;
        }


        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
