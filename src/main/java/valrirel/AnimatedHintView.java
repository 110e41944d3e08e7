/*
 * Hosts a Lottie hint animation, inflated with the view, and shows or hides it for a page that
 * reports through a LayerOperationListener. The listener may be null, and each call to it is
 * guarded by hasListener; it decides whether the hint is enabled and is told when the hint is
 * hidden or refreshed. The text given to show is stored as the content description, and isShowing
 * compares a tag against it, so the description also holds the current guide tag.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.template.cutout.guide.LayerOperationListener;

public class AnimatedHintView extends FrameLayout {
    public AnimatedHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor means the animation child exists before any show or hide
        // call.
        inflateLayout();
    }

    public final boolean hasListener(@Nullable LayerOperationListener l) {
        return l != null;
    }

    public boolean isEnabledFor(@Nullable LayerOperationListener l) {
        if (hasListener(l)) {
            return l.isHintEnabled();
        }
        return false;
    }

    public void onTargetVisibility(@Nullable LayerOperationListener l, int visibility, @NonNull View maskView, @NonNull View labelView) {
        if (hasListener(l) && l.isHintEnabled()) {
            // isShown is false when this view or any ancestor is not visible; this branch only
            // sets the view's own visibility to VISIBLE.
            if (!isShown()) {
                this.setVisibility(VISIBLE);
            }
        }
    }

    /** The hint shows when the page enables it and the view is not gone. */
    public boolean shouldShow(boolean enabled) {
        return enabled && getVisibility() != GONE;
    }

    /** Shows the hint; its text is the view's description. */
    public void show(String text) {
        setContentDescription(text);
        setVisibility(VISIBLE);
    }

    /** Shows the guide with the given tag, with the views framing it. */
    public void show(String tag, View header, View footer) {
        show(tag);
        header.setVisibility(VISIBLE);
        footer.setVisibility(VISIBLE);
    }

    /** Whether the guide with the given tag is up. */
    public boolean isShowing(String tag) {
        // A null description becomes the string "null" before comparing, and tag itself must not
        // be null because equals is called on it.
        return getVisibility() == VISIBLE && tag.equals(String.valueOf(getContentDescription()));
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.zu, this);
        LottieAnimationView animationView = findViewById(R.id.a9u);
        animationView.setImageAssetsFolder("anim");
        animationView.setAnimation(R.raw.d);
    }

    public void hide(@Nullable LayerOperationListener l, @NonNull View maskView, @NonNull View labelView) {
        // When the view is not shown on screen nothing changes and the listener gets no
        // onHintHidden call.
        if (isShown()) {
            this.setVisibility(GONE);
            maskView.setVisibility(GONE);
            labelView.setVisibility(GONE);
            if (hasListener(l)) {
                l.onHintHidden();
            }
        }
    }

    public void refresh(@Nullable LayerOperationListener l) {
        if (hasListener(l)) {
            l.onHintRefresh();
        }
    }
}
