/*
 * Shows a fixed-aspect loading card over the current activity's content. setMessage stores text
 * and calls show, which sizes the card from the screen width and posts addOverlay on the content
 * view. addOverlay adds a tagged LoadingView unless one is already there. On attach, the view runs
 * a 0 to 100 linear animator over the remote-configured minimum loading time. Each frame writes
 * the shared static message plus the percent into its text and progress bar, and the view removes
 * itself two seconds after the animator ends.
 */
package ui.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import com.bramerel.edit.free.CameraApp;

import app.camera.order.ActivityTracker;
import app.camera.order.CameraUtils2;
import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;

public final class LoadingOverlay {

    public static final LoadingOverlay instance = new LoadingOverlay();
    /**
     * Shared with every LoadingView, since updateProgress reads it on each animation frame.
     */
    public static String message = StringDecryptor.decode("");

    public final void setMessage(String newMessage) {
        Intrinsics.checkNotNullParameter(newMessage, StringDecryptor.decode(""));
        // show only posts the add, so when called on the UI thread the new message is already
        // stored before the overlay's first frame reads it.
        show();
        message = newMessage;
    }

    public static final void addOverlay(View container, FrameLayout.LayoutParams params) {
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decode(""));
        // The tag lookup keeps a repeated call from stacking a second overlay; a visible overlay
        // just picks up the new message on its next frame.
        if (container.findViewWithTag(StringDecryptor.decode("")) != null) return;
        try {
            LoadingView overlay = new LoadingView(container.getContext());
            overlay.setTag(StringDecryptor.decode(""));
            ((ViewGroup) container).addView(overlay, params);
            // Raises the card above siblings added earlier to the content view.
            overlay.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final <T extends View> void show() {
        float screenWidth = CameraUtils2.getScreenWidth(CameraApp.getGlobalContext());
        float overlayWidth = 0.8f * screenWidth;
        float margin = screenWidth * 0.1f;

        // The card keeps a 304:195 aspect ratio. For a 1080-pixel screen: width 864, height 195 *
        // 864 / 304 ≈ 554, left margin 108, top margin 216, leaving the card horizontally centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) overlayWidth, (int) (195.0f * overlayWidth / 304.0f));
        params.leftMargin = (int) margin;
        params.topMargin = (int) (2 * margin);

        Activity activity = ActivityTracker.getCurrentActivity();
        View contentArea = activity.findViewById(android.R.id.content);

        // Nothing is shown if the content view is not a ViewGroup.
        ViewGroup targetGroup = (contentArea instanceof ViewGroup) ? (ViewGroup) contentArea : null;
        if (targetGroup != null) {
            // Posting defers the add to the view's message queue, so it runs on the UI thread
            // after the current pass.
            targetGroup.post(() -> addOverlay(contentArea, params));
        }
    }

    public static final class LoadingView extends FrameLayout {

        
        public final TextView percentText;
        public final ProgressBar progressBar;
        public final LottieAnimationView animationView;
        /**
         * Started when attached to a window; its listeners drive both the progress display and the
         * removal.
         */
        public ValueAnimator valueAnimator;

        public LoadingView(Context context) {
            super(context);
            Intrinsics.checkNotNull(context);
            addView(LayoutInflater.from(getContext()).inflate(R.layout.a2, null),
                new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            );

            View v7 = findViewById(R.id.v7);
            Intrinsics.checkNotNullExpressionValue(v7, StringDecryptor.decode(""));
            percentText = (TextView) v7;

            View v4 = findViewById(R.id.v4);
            Intrinsics.checkNotNullExpressionValue(v4, StringDecryptor.decode(""));
            progressBar = (ProgressBar) v4;

            View v5 = findViewById(R.id.v5);
            Intrinsics.checkNotNullExpressionValue(v5, StringDecryptor.decode(""));
            animationView = (LottieAnimationView) v5;

            long animDuration = RemoteConfig.getMinLoadingTime();
            // The range 0 to 100 matches the percent shown and the progress bar value.
            ValueAnimator animator = ValueAnimator.ofInt(0, 100).setDuration(animDuration);
            Intrinsics.checkNotNullExpressionValue(animator, StringDecryptor.decode(""));
            valueAnimator = animator;
            animator.setInterpolator(new LinearInterpolator());

            SpannableStringBuilder spannableMessage = new SpannableStringBuilder(StringDecryptor.decode(""));
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decode("")));
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decode("")));
            spannableMessage.setSpan(whiteSpan, 0, spannableMessage.length(), 18);
            spannableMessage.setSpan(yellowSpan, 5, 7, 18);

            // Runs on every animation frame and refreshes the text and the bar together.
            animator.addUpdateListener(anim -> updateProgress(this, anim));

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, StringDecryptor.decode(""));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, StringDecryptor.decode(""));
                    // The two-second delay leaves the card showing 100% briefly before it
                    // disappears.
                    postDelayed(() -> removeFromParent(LoadingView.this), 2000L);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, StringDecryptor.decode(""));
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, StringDecryptor.decode(""));
                }
            });
        }

        public static final void updateProgress(LoadingView view, ValueAnimator valueAnimator) {
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decode(""));
            // For example, message "Loading " at value 42 gives "Loading 42%".
            String newPercent = LoadingOverlay.getMessage() + valueAnimator.getAnimatedValue() + "%";
            view.percentText.setText(newPercent);
            ProgressBar progressBar = view.progressBar;
            Object animValue = valueAnimator.getAnimatedValue();
            if (animValue == null) throw new NullPointerException(StringDecryptor.decode(""));
            // ofInt animators yield Integer values, so the cast holds.
            progressBar.setProgress(((Integer) animValue).intValue());
        }

        private static void removeFromParent(LoadingView view) {
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decode(""));
            try {
                // A view that was never attached, or is already removed, is left alone.
                if (view.getParent() != null) {
                    ViewParent parent = view.getParent();
                    if (parent == null) throw new NullPointerException(StringDecryptor.decode(""));
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        public final ValueAnimator getValueAnimator() {
            return valueAnimator;
        }

        public final void setValueAnimator(ValueAnimator valueAnimator2) {
            // A replacement animator carries none of the listeners added in the constructor.
            Intrinsics.checkNotNullParameter(valueAnimator2, StringDecryptor.decode(""));
            valueAnimator = valueAnimator2;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Skipping start while the animator is already started keeps a detach and reattach
            // mid-run from resetting the count.
            if (!valueAnimator.isStarted()) valueAnimator.start();
        }

        @Override
        public void onDetachedFromWindow() {
            if (valueAnimator.isRunning());
            Log.e(StringDecryptor.decode(""), StringDecryptor.decode(""));
            super.onDetachedFromWindow();
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            StringBuilder sb = new StringBuilder();
            // Appends true only when visibility is View.VISIBLE (0).
            sb.append(visibility == 0);
            sb.append(StringDecryptor.decode(""));
            Log.e(StringDecryptor.decode(""), sb.toString());
        }
    }

    /**
     * Read by updateProgress on each frame.
     */
    public static final String getMessage() {
        return message;
    }
}
