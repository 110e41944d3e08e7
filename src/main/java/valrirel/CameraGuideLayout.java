/*
 * Shows a one-time guide overlay on a camera screen and records its dismissal in DefaultPrefs.
 * showIfFirstTime checks that flag and, 300 ms later, makes the overlay visible, loads its Lottie
 * animation and reports true to onVisibilityChange. Dismissal through the got-it button or
 * handleBackPress stores the flag, logs an EventTracker event, hides the overlay and reports
 * false. startGuideAnimation and resumeGuideAnimation only drive the animation while both the
 * overlay and its inner second guide layout are visible.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.analytics.EventTracker;
import app.prefs.DefaultPrefs;
import kotlin.Unit;

public final class CameraGuideLayout extends ConstraintLayout {
    /**
     * Optional callback that gets true when the overlay is shown and false when it is dismissed;
     * when it is null, nobody is notified.
     */
    public Function1<? super Boolean, Unit> onVisibilityChange;

    public CameraGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the child ids looked up below belong to that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.a6h, this);
        TextView gotIt = (TextView) findViewById(R.id.tv_got_it);
        // A layout without the got-it view gets no dismiss button, but handleBackPress can still
        // close the overlay.
        if (gotIt != null) {
            gotIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onGotItClicked(CameraGuideLayout.this, view);
                }
            });
        }
        // The overlay consumes clicks and long clicks itself.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onGuideClick(view);
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return onGuideLongClick(view);
            }
        });

    }

    /**
     * Does nothing with the click; registering it only makes the overlay clickable.
     */
    public static final void onGuideClick(View view) {
    }

    /**
     * Returning true marks the long click as handled.
     */
    public static final boolean onGuideLongClick(View view) {
        return true;
    }

    /**
     * Performs the same dismissal steps as handleBackPress, but logs a button action instead of a
     * back action. Storing the flag first makes later showIfFirstTime calls return early.
     */
    public static final void onGotItClicked(CameraGuideLayout guide, View view) {
        DefaultPrefs.putBoolean("already_show_camera_guide", true);
        EventTracker.track("camera_guide", null, "button", "more", null, null, "drag", null, null, null,
                null, null, null, null, null, null, null, 130994, null);
        guide.setVisibility(View.GONE);
        Function1<Boolean, Unit> listener = guide.getOnVisibilityChange();
        if (listener != null) {
            listener.invoke(Boolean.FALSE);
        }
    }

    public final Function1<Boolean, Unit> getOnVisibilityChange() {
        return (Function1<Boolean, Unit>) this.onVisibilityChange;
    }

    public final void setOnVisibilityChange(Function1<? super Boolean, Unit> listener) {
        this.onVisibilityChange = listener;
    }

    public final void startGuideAnimation() {
        boolean visibilityAsBoolean = getVisibility() == View.VISIBLE;
        if (!visibilityAsBoolean) {
            return;
        }
        ConstraintLayout layoutGuide2 = (ConstraintLayout) findViewById(R.id.layout_guide_2);
        // Comparing with true turns a missing layout (null) into false, so the animation starts
        // only when the second guide layout exists and is visible.
        if (Intrinsics.areEqual(layoutGuide2 != null ? Boolean.valueOf(layoutGuide2.getVisibility() == View.VISIBLE) : null, true)) {
            InterruptibleLottieView interruptibleLottieView = (InterruptibleLottieView) findViewById(R.id.lottie_view);
            // playAnimation is called only when the view exists and reports that it is not
            // animating, so a running animation is left alone.
            if (Intrinsics.areEqual(interruptibleLottieView != null ? Boolean.valueOf(interruptibleLottieView.isAnimating()) : null, false)) {
                InterruptibleLottieView interruptibleLottieView2 = (InterruptibleLottieView) findViewById(R.id.lottie_view);
                if (interruptibleLottieView2 != null) {
                    interruptibleLottieView2.playAnimation();
                }
            }
        }
    }

    /**
     * Uses the same checks as startGuideAnimation, but calls resumeAnimation instead of
     * playAnimation.
     */
    public final void resumeGuideAnimation() {
        boolean visibilityAsBoolean = getVisibility() == View.VISIBLE;
        if (!visibilityAsBoolean) {
            return;
        }
        ConstraintLayout layoutGuide2 = (ConstraintLayout) findViewById(R.id.layout_guide_2);
        if (Intrinsics.areEqual(layoutGuide2 != null ? Boolean.valueOf(layoutGuide2.getVisibility() == View.VISIBLE) : null, true)) {
            InterruptibleLottieView interruptibleLottieView = (InterruptibleLottieView) findViewById(R.id.lottie_view);
            // Here the call goes ahead only when the view reports it is not animating. A missing view
            // is skipped.
            if (Intrinsics.areEqual(interruptibleLottieView != null ? Boolean.valueOf(interruptibleLottieView.isAnimating()) : null, false)) {
                InterruptibleLottieView interruptibleLottieView2 = (InterruptibleLottieView) findViewById(R.id.lottie_view);
                if (interruptibleLottieView2 != null) {
                    interruptibleLottieView2.resumeAnimation();
                }
            }
        }
    }

    /**
     * Sets the asset folder and the animation resource on every call, and notifies the listener
     * only after the overlay is visible.
     */
    public static final void showGuideAnimation(CameraGuideLayout guide) {
        guide.setVisibility(View.VISIBLE);
        ((InterruptibleLottieView) guide.findViewById(R.id.lottie_view)).setImageAssetsFolder("anim");
        ((InterruptibleLottieView) guide.findViewById(R.id.lottie_view)).setAnimation(R.raw.b);
        Function1<Boolean, Unit> listener = guide.getOnVisibilityChange();
        if (listener != null) {
            listener.invoke(Boolean.TRUE);
        }
    }

    public final void showIfFirstTime() {
        // Once any dismissal has stored the flag, the guide is not shown again and no page view is
        // logged.
        if (DefaultPrefs.getBoolean("already_show_camera_guide", false)) {
            return;
        }
        EventTracker.trackPageView("camera_guide", null, "more", null, null, null, null, null, null, null, null, 2042, null);
        // The overlay is shown 300 ms later through this view's message queue, not during this
        // call.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                showGuideAnimation(CameraGuideLayout.this);
            }
        }, 300L);
    }

    // Returns false when the guide was showing and has just been closed.
    public final boolean handleBackPress() {
        // When the overlay is already hidden, nothing is stored, logged or notified.
        if (getVisibility() == View.VISIBLE) {
            DefaultPrefs.putBoolean("already_show_camera_guide", true);
            EventTracker.track("camera_guide", null, "back", "more", null, null, null, null,
                    null, null, null, null, null, null, null, null, null, 131058, null);
            setVisibility(View.GONE);
            Function1<? super Boolean, Unit> listener = this.onVisibilityChange;
            if (listener != null) {
                listener.invoke(Boolean.FALSE);
            }
            return false;
        }
        return true;
    }
}
