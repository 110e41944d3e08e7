/*
 * Shows a small guide overlay at the bottom of the screen, playing a Lottie animation and a ripple
 * that the user taps to confirm. onViewCreated looks up the views, starts both animations and
 * wires the clicks, the back key and a 3-second timer. onStart and onStop restart and stop the
 * ripple as the dialog becomes visible or hidden. The timer sets `ready`, which onStart and the
 * back-key handler read to decide whether the dialog may close other than through the ripple or
 * skip button. Both dismiss and onDismiss cancel a running Lottie animation and drop its
 * reference.
 */
package app.camera.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import valrirel.InterruptibleLottieView;
import valrirel.RippleAnimationView;

import org.lorvaria.mediation.ssp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.camera.core.utils.common.DisplayUtils;

public final class GuideDialog extends DialogFragment {
    public ConstraintLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout skipLayout;
    public AppContext confirmListener;
    public InterruptibleLottieView lottieView;
    public RippleAnimationView rippleView;
    /**
     * False until the delayed task in onViewCreated runs; while false, outside taps and the back
     * key do not close the dialog.
     */
    public boolean ready;
    /**
     * Factory holder whose newInstance creates a GuideDialog with no arguments.
     */
    public static final AppConfig Companion = new AppConfig(null);

    @Override
    public void dismiss() {
        super.dismiss();
        LottieAnimationView animView = this.lottieView;
        // A null view gives null here, which is not equal to true, so the cancel is skipped.
        if (Intrinsics.areEqual(animView == null ? null : animView.isAnimating(), true)) {
            LottieAnimationView runningView = this.lottieView;
            if (runningView != null) {
                runningView.cancelAnimation();
            }
        }

        this.lottieView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog windowDialog = this.getDialog();
        Window window = null;
        if (windowDialog != null) {
            window = windowDialog.getWindow();
        }
        if (window == null) {
            return null;
        } else {
            // Removing the decor padding lets the wrap-content window match the layout's own size.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            params.width = -2;
            params.height = -2;
            // Gravity 80 is BOTTOM, so the window sits against the bottom edge.
            params.gravity = 80;
            // The offset is half the width left beside a 170dp block: on a 1080px-wide screen at 3
            // pixels per dp, (1080 - 510) / 2 = 285.
            params.x = (window.getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dpToPx(this.requireContext(), 170.0F)) / 2;
            // A dim amount of zero leaves the screen behind the guide undarkened.
            window.setDimAmount(0.0F);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(params);

            return inflater.inflate(com.lanlevel.cameraaccts.R.layout.dialog_guide, container, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        LottieAnimationView animView = this.lottieView;
        if (Intrinsics.areEqual(animView == null ? null : animView.isAnimating(), true)) {
            LottieAnimationView runningView = this.lottieView;
            if (runningView != null) {
                runningView.cancelAnimation();
            }
        }

        this.lottieView = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // This runs on every start, so outside touches stay off until the delayed task below
            // sets `ready`, and stay on after that. `ready` is never reset, so the back key keeps
            // working after a restart.
            dialog.setCanceledOnTouchOutside(this.ready);
        }

        RippleAnimationView ripple = this.rippleView;
        // onViewCreated already starts the ripple before the first onStart, so the running check
        // avoids a second start; after onStop it is started again here.
        if (ripple != null && !ripple.isRunning()) {
            ripple.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        RippleAnimationView ripple = this.rippleView;
        if (Intrinsics.areEqual(ripple == null ? null : ripple.isRunning(), true)) {
            ripple = this.rippleView;
            if (ripple != null) {
                ripple.stop();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceStatus) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceStatus);
        this.lottieView = view.findViewById(com.lanlevel.cameraaccts.R.id.lottie_view);
        this.rippleView = view.findViewById(com.lanlevel.cameraaccts.R.id.ripple_view);
        this.rootLayout = view.findViewById(com.lanlevel.cameraaccts.R.id.root_layout);
        this.contentLayout = view.findViewById(com.lanlevel.cameraaccts.R.id.content_layout);
        this.skipLayout = view.findViewById(com.lanlevel.cameraaccts.R.id.skip_layout);

        LinearLayout ll = this.skipLayout;
        if (ll != null) {
            // The skip button closes the dialog without calling the confirm listener.
            ll.setOnClickListener((view_var) -> {
                this.dismiss();
            });
        }

        // Reveal the skip button after 3 seconds and only then allow closing the dialog.
        ll = this.skipLayout;
        if (ll != null) {
            ll.postDelayed(new Runnable() {
                public final void run() {
                    LinearLayout skip = GuideDialog.this.skipLayout;
                    if (skip != null) {
                        skip.setVisibility(View.VISIBLE);
                    }

                    GuideDialog.this.ready = true;
                    Dialog dialog = GuideDialog.this.getDialog();
                    if (dialog != null) {
                        // onStart only applies `ready` the next time it runs, so the dialog that
                        // is already showing is updated here directly.
                        dialog.setCanceledOnTouchOutside(true);
                    }

                }
            }, 3000L);
        }

        RippleAnimationView rl = this.rippleView;
        if (rl != null) {
            rl.start();
        }

        InterruptibleLottieView lottie = this.lottieView;
        // Setup and playback happen only when the view is not already animating, so an animation
        // that is running is not restarted.
        if (lottie != null && Intrinsics.areEqual(lottie.isAnimating(), false)) {
            lottie = this.lottieView;
            if (lottie != null) {
                lottie.setImageAssetsFolder("anim");
            }

            lottie = this.lottieView;
            if (lottie != null) {
                lottie.setAnimation(com.lanlevel.cameraaccts.R.raw.guide_animation);
            }

            lottie = this.lottieView;
            if (lottie != null) {
                lottie.setInterruptWaitTime(1500);
            }

            lottie = this.lottieView;
            if (lottie != null) {
                lottie.playAnimation();
            }
        }

        RelativeLayout ripple = this.rippleView;
        if (ripple != null) {
            ripple.setOnClickListener((view_parm) -> {
                // A tap on the ripple confirms: the listener, if set, is called before the dialog
                // closes.
                GuideDialog.AppContext it = GuideDialog.this.confirmListener;
                if (it != null) {
                    it.onConfirm();
                }

                GuideDialog.this.dismiss();
            });
        }


        LinearLayout content = this.contentLayout;
        if (content != null) {
            // An empty handler still makes the view clickable, so taps on the content and on the
            // root are consumed there and do nothing.
            content.setOnClickListener(GuideDialog::onContainerClick);
        }


        ConstraintLayout root = this.rootLayout;
        if (root != null) {
            root.setOnClickListener(GuideDialog::onRootClick);
        }


        Dialog currentDialog = this.getDialog();
        if (currentDialog != null) {
            currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Key code 4 is the back key. It is always reported as handled, so the
                    // dialog's default back handling never runs: before `ready` the press is
                    // ignored, and after it the dialog is dismissed. Other keys return false and
                    // keep their default handling.
                    if (keyCode == 4) {
                        handled = true;
                        if (ready) {
                            dismiss();
                        }
                    }

                    return handled;
                }
            });
        }

    }

    public final void setOnConfirmListener(GuideDialog.AppContext onConfirmListener) {
        // Throws on a null listener; a later call replaces the earlier listener.
        Intrinsics.checkNotNullParameter(onConfirmListener, "onConfirmListener");
        this.confirmListener = onConfirmListener;
    }

    public static final void onRootClick(View it) {
    }

    public static final void onContainerClick(View it) {
    }

    public static final class AppConfig {
        public final GuideDialog newInstance() {
            return new GuideDialog();
        }

        public AppConfig() {
        }

        /**
         * The marker argument is ignored and the call goes to the no-argument constructor.
         */
        public AppConfig(DefaultConstructorMarker marker) {
            this();
        }

    }

    public interface AppContext {
        void onConfirm();
    }
}
