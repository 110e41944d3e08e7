/*
 * Shows a dialog that offers a rewarded ad and runs a caller-supplied callback once the ad flow
 * ends. On view creation it preloads an ad under a fixed source key and wires the watch and close
 * buttons. A watch tap shows a progress bar, reuses or creates an AdLoader, registers callbacks
 * and then loads the same source. When the ad finishes or fails, the dialog is marked as having a
 * result, dismissed, and the callback is run. Every tracked event is labelled by fromInterface,
 * and teardown logs "close" only when no result was reached.
 */
package app.display.hdr.device.reward;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

import valrirel.InterruptibleLottieView;
import valrirel.CircleProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ads.core.TextPair;
import app.ui.util.ToastUtils;
import app.camera.order.ScanThrottle;
import app.ad.flow.nativead.RewardAdLoader;
import app.ad.flow.nativead.AdLoader;
import app.ui.dialog.BaseDialogFragment;
import app.display.hdr.device.tracking.EventTracker;

public final class PeopleRewardDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Run after the ad finishes or fails; when null, dismissal is the only effect.
     */
    public Function0<Unit> block;
    /**
     * Picks the "interface" or "saved_page" label for every event logged here; set it before the
     * view is created, because onViewCreated logs with it.
     */
    public boolean fromInterface;
    /**
     * Created on the first watch tap and reused by later taps; stays null if the user never taps
     * watch.
     */
    public AdLoader adLoader;
    public final String source = "PEOPLE_TAKE_PHOTO_Reward";
    /**
     * Set by onDone and onError so that onDestroyView does not log "close" on top of the outcome
     * already reached.
     */
    public boolean resultSent;

    @Override
    public int getLayoutId() {
        return R.layout.yp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Uses the same source key that startWatchAd later loads and onDestroyView cancels.
        RewardAdLoader.preloadAd(source);

        View vTry = getView() == null ? null : getView().findViewById(id.tvReWardWatchAD);
        ((TextView) vTry).setOnClickListener(v -> {
            // Taps for which ScanThrottle.allow returns false are ignored entirely, including the
            // tracking.
            if (!ScanThrottle.allow()) return;
            startWatchAd();
            trackAction("reward_try");
        });
        View vClose = getView() == null ? null : getView().findViewById(id.ivClose);
        ((ImageView) vClose).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            trackAction("back");
        });
        // Below Android O a static background is shown and the animation view hidden; from O on,
        // the animation is loaded with its images from the "people" assets folder and started only
        // if not already playing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            View vFix = getView() == null ? null : getView().findViewById(id.fixBkg);
            ImageView fixBkg = (ImageView) vFix;
            if (fixBkg != null) {
                fixBkg.setVisibility(View.VISIBLE);
            }
            View vLottie = getView() == null ? null : getView().findViewById(id.lottie_view);
            final InterruptibleLottieView interruptibleLottieView = (InterruptibleLottieView) vLottie;
            if (interruptibleLottieView != null) {
                interruptibleLottieView.setVisibility(View.INVISIBLE);
            }
        } else {
            View vLottie = getView() == null ? null : getView().findViewById(id.lottie_view);
            final InterruptibleLottieView interruptibleLottieView2 = (InterruptibleLottieView) vLottie;
            if (interruptibleLottieView2 != null) {
                interruptibleLottieView2.setImageAssetsFolder("people");
                interruptibleLottieView2.setAnimation(R.raw.k);
                interruptibleLottieView2.setInterruptWaitTime(1500);
                if (!interruptibleLottieView2.isAnimating()) {
                    interruptibleLottieView2.playAnimation();
                }
            }
        }
        // Back presses that cancel the dialog are tracked as "back", the same code as the close
        // button; key-up keeps its default handling.
        setCallback(new Callback() {
            @Override
            public void onKeyUp() {
                Callback.CC.$default$onKeyUp(this);
            }

            @Override
            public void onBackCancelled() {
                PeopleRewardDialogFragment.this.trackAction("back");
            }
        });
        EventTracker.logEvent("multiple_people", this.fromInterface ? "interface" : "saved_page", null, null, null, null, null, null, null, null, null, 2044, null);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only when neither onDone nor onError fired, so dismissing by close or back, or a
        // skipped ad, ends as "close".
        if (!this.resultSent) {
            trackAction("close");
        }
        // Cancels with this dialog's source key, and only if a watch tap ever created a loader.
        AdLoader adLoader = this.adLoader;
        if (adLoader != null) {
            adLoader.cancel(this.source);
        }
        View vAnim = getView() == null ? null : getView().findViewById(id.lottie_view);
        InterruptibleLottieView interruptibleLottieView = (InterruptibleLottieView) vAnim;
        // Comparing against Boolean.TRUE treats a missing view as not animating, so
        // cancelAnimation runs only for a view that was found and is playing.
        if (Intrinsics.areEqual(interruptibleLottieView == null ? null : Boolean.valueOf(interruptibleLottieView.isAnimating()), Boolean.TRUE)) {
            View vAnim2 = getView() == null ? null : getView().findViewById(id.lottie_view);
            final InterruptibleLottieView interruptibleLottieView2 = (InterruptibleLottieView) vAnim2;
            if (interruptibleLottieView2 != null) {
                interruptibleLottieView2.cancelAnimation();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        // Committing with state loss lets the dialog be added even after the host saved its state;
        // any exception is swallowed, so the dialog simply does not appear.
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    public final void setFromInterface(boolean z) {
        this.fromInterface = z;
    }

    /**
     * Replaces any earlier callback; a null argument is rejected.
     */
    public final void setBlock(Function0<Unit> callback2) {
        Intrinsics.checkNotNullParameter(callback2, "block");
        this.block = callback2;
    }

    /** Runs the callback once the dialog's rewarded ad has ended, as {@link #setBlock} does. */
    public final void resultSent(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        setBlock(() -> {
            callback.invoke();
            return Unit.INSTANCE;
        });
    }

    /**
     * Codes sent from this class are "reward_try", "back" and "close".
     */
    public final void trackAction(String str) {
        Intrinsics.checkNotNullParameter(str, "resultCode");
        EventTracker.track("multiple_people", this.fromInterface ? "interface" : "saved_page", null, null, null, null, null, null, null, null, null, null, null, str, null, null, null, 122876, null);
    }

    @Override
    public boolean shouldDismissOnBack() {
        View findViewById = getView() == null ? null : getView().findViewById(id.circle_progress_bar);
        // Back dismisses only while the progress bar is not loading, so it is ignored during an ad
        // load.
        return !((CircleProgressBar) findViewById).isLoading();
    }

    public final void startWatchAd() {
        final FragmentActivity activity = getActivity();
        // Without an attached activity nothing happens: no progress bar, no load.
        if (activity == null) {
            return;
        }
        View vProg = getView() == null ? null : getView().findViewById(id.circle_progress_bar);
        ((CircleProgressBar) vProg).show();
        AdLoader adLoader = this.adLoader;
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        this.adLoader = adLoader;
        // Callbacks are registered before load so the outcome of this load reaches them.
        adLoader.show(activity, new AdLoader.AdCallback() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onDone() {
                View vProg2 = getView() == null ? null : PeopleRewardDialogFragment.this.getView().findViewById(id.circle_progress_bar);
                ((CircleProgressBar) vProg2).hide();
                // Set before dismissing so the teardown in onDestroyView sees a result and skips
                // the close event.
                PeopleRewardDialogFragment.this.resultSent = true;
                PeopleRewardDialogFragment.this.dismissAllowingStateLoss();
                Function0<Unit> onReward = PeopleRewardDialogFragment.this.block;
                if (onReward != null) {
                    onReward.invoke();
                }
            }

            @Override
            public void onError(TextPair textPair) {
                View vProg2 = getView() == null ? null : PeopleRewardDialogFragment.this.getView().findViewById(id.circle_progress_bar);
                ((CircleProgressBar) vProg2).hide();
                PeopleRewardDialogFragment.this.resultSent = true;
                PeopleRewardDialogFragment.this.dismissAllowingStateLoss();
                Function0<Unit> onReward = PeopleRewardDialogFragment.this.block;
                if (onReward != null) {
                    onReward.invoke();
                }
                ToastUtils.showToast(activity, R.string.ac5);
            }

            @Override
            public void onSkip() {
                View vProg2 = getView() == null ? null : PeopleRewardDialogFragment.this.getView().findViewById(id.circle_progress_bar);
                ((CircleProgressBar) vProg2).hide();
            }
        });
        adLoader.load(this.source);
    }

    /**
     * newInstance returns a fragment with default fields, so callers set the callback and
     * fromInterface before showing it; the marker constructor just delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion() {
        }

        public final PeopleRewardDialogFragment newInstance() {
            return new PeopleRewardDialogFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
