/*
 * A dialog that shows a title, a progress wheel and a success tick animation, with a cancel action
 * reported through AppConfig.onClose. The constructor only stores the listener, title and cancel
 * flag, and onCreate applies them while looking up the views. showProgress and showSuccess use
 * those views, so they need onCreate to have run first. showProgress shows the wheel and hides the
 * success frame, while showSuccess swaps the two and starts the mask and tick animations. onStart
 * makes the window transparent, full width and as tall as the screen.
 */
package ads.nativecard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import valrirel.CircleProgressBar;
import valrirel.SuccessTickView;

import ads.nativecard.AnimRes;
import ads.nativecard.BaseAdapter;
import ads.nativecard.ColorRes2;
import ads.nativecard.ListUtils;
import android.view.animation.AnimationUtils;
import app.camera.order.ScanThrottle;

/**
 * 可关闭的Dialog
 */
public class SuccessDialog extends Dialog implements View.OnClickListener {

    public FrameLayout successFrame;
    public View maskLeft;
    public View maskRight;
    public SuccessTickView successTick;
    public CircleProgressBar progressWheel;
    public AnimationSet maskAnimation;

    public TextView titleView;
    public AppConfig listener = null;
    public String title;
    /**
     * Used both for setCancelable and to choose how back presses are handled.
     */
    public boolean cancelable;

    public SuccessDialog(Context context, AppConfig FontLoader,  String s, boolean z) {
        super(context);
        listener = FontLoader;
        title = s;
        cancelable = z;
    }

    @Override
    public void onBackPressed() {
        // When cancelable, back only calls the listener and does not reach super, so any closing
        // is left to onClose; otherwise the default Dialog handling runs.
        if (cancelable) {
            if (listener != null) {
                listener.onClose();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ScanThrottle.allow refuses are dropped before the id is checked.
        if (!ScanThrottle.allow()) {
            return;
        }
        // Only the cancel action is wired to this listener, in onCreate.
        if (view.getId() == BaseAdapter.action_cancel) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ListUtils.ad_dialog);
        setCancelable(cancelable);

        // showSuccess takes the first two animations of this set for the left and right masks, so
        // the resource must contain at least two.
        maskAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), AnimRes.success_mask_layout);
        successFrame = findViewById(BaseAdapter.success_frame);
        successTick = findViewById(BaseAdapter.success_tick);
        progressWheel = findViewById(BaseAdapter.progressWheel);
        progressWheel.setBarColor(getContext().getResources().getColor(ColorRes2.success_stroke_color));
        maskLeft = successFrame.findViewById(BaseAdapter.mask_left);
        maskRight = successFrame.findViewById(BaseAdapter.mask_right);

        titleView = findViewById(BaseAdapter.tv_title);
        titleView.setText(title);
        findViewById(BaseAdapter.action_cancel).setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Uses the whole display height from system metrics rather than the default dialog height.
        attributes.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before onCreate the view is null and the call is ignored; the constructor's title is
        // still shown because onCreate sets it.
        if (titleView != null)
            titleView.setText(title);

    }

    public void showProgress() {
        progressWheel.show();
        successFrame.setVisibility(View.GONE);
    }

    /**
     * The given listener is attached to the tick view and receives its animation callbacks.
     */
    public void showSuccess( Animation.AnimationListener FontLoader) {
        Animation successBowAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.success_bow_roate);

        progressWheel.setVisibility(View.GONE);
        successFrame.setVisibility(View.VISIBLE);
        maskLeft.startAnimation(maskAnimation.getAnimations().get(0));
        maskRight.startAnimation(maskAnimation.getAnimations().get(1));
        successTick.setAnimationListener(FontLoader);
        maskRight.startAnimation(successBowAnimation);
    }
    public interface AppConfig {
        void onClose();
    }
}
