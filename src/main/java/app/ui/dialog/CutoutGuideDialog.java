/*
 * Shows the guide dialog for the cutout page, with a Lottie animation and a close button. The
 * instance initializer builds the UI. show starts the animation if it is idle and logs a timed
 * event, and dismiss stops the animation if it is still running. Close and back each log a
 * cutout_guide event that carries the attemptCount string the caller set.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import valrirel.InterruptibleLottieView;

import kotlin.jvm.internal.Intrinsics;

import app.cutout.core.feature.stat.EventTracker;
import app.camera.main.widget.BaseDialog;

/**
 * 抠图页面的引导弹窗
 *
 */
public final class CutoutGuideDialog extends BaseDialog {
    /**
     * Passed unchanged to each of the three events logged here; it stays null unless
     * setAttemptCount is called first.
     */
    public String attemptCount;

    // 实例化的时候就设置弹窗UI
    {
        // The initializer runs after the BaseDialog constructor, so the dialog already exists when
        // its content is set. The animation loads its images from the anim assets folder and gets
        // an interrupt wait of 1500.
        setContentView(R.layout.a6o);
        ((InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide))
                .setImageAssetsFolder("anim");
        ((InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide))
                .setAnimation(R.raw.c);
        ((InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide))
                .setInterruptWaitTime(1500);
        ((TextView)this.findViewById(com.filter.camera.lite.R.id.iv_close)).setOnClickListener(v -> onCloseClicked(this, v));

    }

    public CutoutGuideDialog(Context context) {
        super(context);
    }

    public static final void onCloseClicked(CutoutGuideDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // dismiss runs first, so the animation is stopped before the close event is logged.
        this$0.dismiss();
        EventTracker.reportCut("cutout_guide", this$0.getAttemptCount(), null, "close", "cutout_cut_page", null, null, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The lookup may return null; null counts as not animating, so cancelAnimation runs only
        // on a view that exists and is playing.
        LottieAnimationView view = (InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
        Boolean animating;
        if (view == null) {
            animating = null;
        } else {
            animating = view.isAnimating();
        }

        if (Intrinsics.areEqual(animating, true)) {
            InterruptibleLottieView lottieView = (InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
            if (lottieView != null) {
                lottieView.cancelAnimation();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after the default back handling, whatever that handling did.
        super.onBackPressed();
        EventTracker.reportCut("cutout_guide", this.attemptCount, null, "back", "cutout_cut_page", null, null, null);
    }

    @Override
    public void show() {
        super.show();
        LottieAnimationView view = (InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
        Boolean animating;
        if (view == null) {
            animating = null;
        } else {
            animating = view.isAnimating();
        }

        // The animation plays only when the view exists and is idle, so a second show does not
        // restart a running animation.
        if (Intrinsics.areEqual(animating, false)) {
            InterruptibleLottieView lottieView = (InterruptibleLottieView)this.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
            if (lottieView != null) {
                lottieView.playAnimation();
            }
        }

        // The event is logged after every show, with both timing arguments set to 0.
        EventTracker.reportCutTimed("cutout_guide", this.attemptCount, null, "cutout_cut_page", null, null, null, null, 0L, 0L);
    }

    public final void setAttemptCount(String attemptCount) {
        this.attemptCount = attemptCount;
    }

    public final String getAttemptCount() {
        return this.attemptCount;
    }

}
