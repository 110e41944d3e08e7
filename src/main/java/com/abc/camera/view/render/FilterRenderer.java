/*
 * Overlays a filter's name on the camera view and sizes itself to the largest box of a set aspect
 * ratio inside the parent. It starts GONE; show sets the label with a slide transition and
 * schedules hideTimer, which is built around hideRunnable, so the title and label are hidden and
 * the listener is told. A second timer, scheduled at inflation only while the tutorial flag in
 * CameraPrefs is set, is built around a runnable that clears that flag. Rotation is applied to the
 * inner container, and saveState writes the last clicked index and the swipe flag to a Bundle.
 */
package com.abc.camera.view.render;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import androidx.transition.ChangeBounds;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import app.sizing.AspectRatio;
import app.camera.order.BitmapResult;
import app.camera.order.CameraPrefs;
import app.display.hdr.device.listener.OverlayMarker;
import app.cartoon.filter.download.Filter;

public class FilterRenderer extends LinearLayout  {

    public FilterRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setVisibility(GONE);
    }

    // Fits the largest size with the set aspect ratio into the space given by the parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: parent 1080x1920 with ratio 3:4 gives 1920*3/4 = 1440; 1080 < 1440, so width
        // 1080 and height 1080*4/3 = 1440. Multiplying before dividing keeps integer truncation to
        // the last step.
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (aspectRatio == null) {
            // No ratio set: use the full size given by the parent
            width = originalWidth;
            height = originalHeight;
            setMeasuredDimension(width, height);
        } else {
            if (originalWidth < originalHeight * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                width = originalWidth;
                height = originalWidth * aspectRatio.getHeight() / aspectRatio.getWidth();
                setMeasuredDimension(width, height);
            } else {
                // Example: parent 1080x600 with ratio 4:3 gives 600*4/3 = 800; 1080 is not below
                // 800, so width 800 and height 600.
                width = originalHeight * aspectRatio.getWidth() / aspectRatio.getHeight();
                height = originalHeight;
                setMeasuredDimension(width, height);
            }
        }
        // Measures the children again with exact specs so they lay out inside the fitted box; the
        // size this call records replaces the one set just above.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Sets the aspect ratio used to size this view.
     *
     * @param ratio the AspectRatio to set.
     */
    public void setAspectRatio(AspectRatio ratio) {
        // A ratio with zero width or height is not rejected here, but would divide by zero in
        // onMeasure.
        if (ratio == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectRatio = ratio;
        requestLayout();
    }

    public void setCurrentRotation(int rotation) {
        // Only 90, -90 and 0 are taken; any other value keeps the previous rotation, which is
        // still applied again below.
        switch (rotation) {
            case 90:
                this.rotation = 90;
                break;
            case -90:
                this.rotation = -90;
                break;
            case 0:
                this.rotation = 0;
                break;
        }
        container.setRotation(this.rotation);
    }

    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideContent();
            // listener starts null and is called unchecked, so setListener must run before this
            // runnable does.
            listener.onDismiss();
        }
    };

    public Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag stops init from scheduling hintTimer on later inflations.
            CameraPrefs.getInstance().setTutFilter(false);
        }
    };

    /**
     * Time counting for hiding the effect title
     */
    public final BitmapResult<Boolean> hideTimer =
            new BitmapResult<>(true, false, 2000L, hideRunnable);

    public final BitmapResult<Boolean> hintTimer =
            new BitmapResult<>(true, false, 5000L, hintRunnable);

    public DismissListener listener = null;

    /**
     * -1 means nothing clicked; this class only writes it out in saveState.
     */
    public int lastClicked = -1;

    public boolean supportSwipe = true;
    public int rotation = 0;

    public LinearLayout container;
    public TextView titleView;
    public TextView labelView;
    public AspectRatio aspectRatio = null;

    /**
     * Inflates the layout and starts the hint timer if the hint should be shown.
     *
     * @param context current context
     * @param attrs   AttributeSet
     */
    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.abf, this);
        container = (LinearLayout) findViewById(R.id.ap6);
        titleView = (TextView) findViewById(R.id.ap7);
        labelView = (TextView) findViewById(R.id.ap5);

        // The hint timer is scheduled only when the tutorial flag is set at inflation time.
        if (CameraPrefs.getInstance().isTutFilter()) {
            hintTimer.schedule();
        }


    }

    public void dismissHint() {
        CameraPrefs.getInstance().setTutFilter(false);
    }

    public final void setLabel(Filter filter) {
        // The literal name "Original" is shown as a string resource instead; the comparison
        // tolerates a null name, but filter itself must not be null.
        if ("Original".equals(filter.name)) {
            labelView.setText(R.string.a9e);
        } else {
            labelView.setText(filter.name);
        }
        // Setting INVISIBLE first and VISIBLE after beginDelayedTransition makes the transition
        // animate the label appearing.
        labelView.setVisibility(INVISIBLE);
        TransitionSet transition = new TransitionSet();
        // The slide targets only titleView, while ChangeBounds has no target and applies to every
        // view in the container.
        final Transition slide = new Slide(Gravity.BOTTOM);
        slide.addTarget(titleView);
        transition.addTransition(slide);
        ChangeBounds changeBounds = new ChangeBounds();
        transition.addTransition(changeBounds);
        // Ending any running transition first lets a quick second show start from a settled state.
        TransitionManager.endTransitions(container);
        TransitionManager.beginDelayedTransition(container, transition);
        labelView.setVisibility(VISIBLE);
    }

    public final void hideContent() {
        TransitionManager.endTransitions(container);
        TransitionManager.beginDelayedTransition(container);
        titleView.setVisibility(INVISIBLE);
        labelView.setVisibility(INVISIBLE);
    }

    /**
     * Shows the name of the given filter and starts the timer that hides it.
     *
     * @param mt the filter to show
     */
    public void show(Filter mt) {
        setLabel(mt);
        // Each call schedules hideTimer again, so with quick successive filters the hide follows
        // the latest show.
        hideTimer.schedule();
    }

    /**
     * Sets the listener that is told when the title has been hidden.
     */
    public void setListener(OverlayMarker events, DismissListener listener) {
        this.listener = listener;
    }


    /**
     * Notified when the title has been hidden.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public void saveState(Bundle outState) {
        // Nothing in this class reads these keys back.
        outState.putInt("lastListClicked", lastClicked);
        outState.putBoolean("isSupportSwipe", supportSwipe);
    }
}
