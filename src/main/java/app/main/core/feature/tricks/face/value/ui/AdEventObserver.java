/*
 * Runs a lazily loaded tricks page whose transformation button pulses, and sends its clicks to a
 * presenter, a reward-ad preloader and a pick-image callback. onLazyLoad sets the layout.
 * onViewCreated then reads the extra_type argument, builds an AppConfig with it, wires the click
 * handlers and starts the pulse. The in-page back button and onBackPressed share the backClicked
 * flag, so a back started by the button is not also reported as a system back. onLazyDestroyView
 * cancels the pulse, which would otherwise repeat forever.
 */
package app.main.core.feature.tricks.face.value.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import app.statusbar.core.ImmersiveBar;
import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.BitmapResult;
import app.main.core.feature.tricks.face.value.presenter.AppConfig;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import com.filter.camera.lite.tricks.ActionCallback;
import com.filter.camera.lite.tricks.feature.camera.lite.TrickListener;
import app.display.hdr.device.analytics.EventTracker;
import app.ad.flow.nativead.RewardAdLoader;
import app.ui.base.LazyFragment;

/**
 * Face value tricks page; the transformation button pulses and triggers a reward ad.
 */
public final class AdEventObserver
    extends LazyFragment implements BackPressListener , ActionCallback {
    /**
     * Null until onViewCreated runs, which is why every handler checks it before use.
     */
    public @Nullable AppConfig presenter;
    public @Nullable TrickListener listener;
    /**
     * Set by the in-page back button before it asks the activity to go back. Nothing resets it, so
     * after that onBackPressed stops reporting onSystemBack for this fragment instance.
     */
    public boolean backClicked;
    /**
     * Starts empty and is replaced from the extra_type argument. It sets the presenter's type and
     * is the input for the reward-ad key.
     */
    public java.lang.String extraType = "";
    /**
     * Kept so onLazyDestroyView can cancel it.
     */
    public ScaleAnimation pulseAnimation;

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        this.setContentView(BitmapResult.fragment_tricks_face_value);
    }

    public final void setListener(@Nullable TrickListener value) {
        listener = value;
    }

    public final TrickListener getListener() {
        return listener;
    }

    public final void setClickListeners() {
        View view = getView();
        ((TextView)(view == null ? null : view.findViewById(ByteStringDecoder.tvTransformation))).setOnClickListener(clicked -> {
                AppConfig appConfig = presenter;
                if (appConfig != null) {
                    appConfig.onTransformClick(null);
                }
                // The field is read when the click happens, so the key uses whatever onViewCreated
                // stored.
                RewardAdLoader.preloadAd(FaceEffectManager.INSTANCE.getRewardKey(extraType));
                TrickListener callback = getListener();
                if (callback != null) {
                    callback.onPickImage();
                }
        });

        View view1 = getView();
        ((ImageView)(view1 == null ? null : view1.findViewById(ByteStringDecoder.iv_preview_back))).setOnClickListener(clicked -> {
                backClicked = true;
                AppConfig appConfig = presenter;
                if (appConfig != null) {
                    appConfig.onBackClick(null);
                }
                // If the activity sends back presses to onBackPressed here, the flag set above
                // stops them from also being reported as a system back.
                ComponentActivity componentActivity = getActivity();
                if (componentActivity != null) {
                    componentActivity.onBackPressed();
                }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (!backClicked) {
            AppConfig appConfig = presenter;
            if (appConfig != null) {
                appConfig.onSystemBack(null);
            }
        }
        // Returns false on every path, after at most notifying the presenter.
        return false;
    }

    @Override
    public void onViewCreated(@NotNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        View[] viewArr = new View[1];
        View view = getView();
        viewArr[0] = (view == null ? null : view.findViewById(ByteStringDecoder.statusBar));
        ImmersiveBar.apply(this, viewArr[0]);
        Bundle arguments = getArguments();
        String extraType;
        // A missing bundle and a missing key both fall back to an empty type.
        if (arguments != null && (extraType = arguments.getString("extra_type")) != null) {
            this.extraType = extraType;
        } else {
            this.extraType = "";
        }
        // Built after extraType is settled, so setType gets the final value, and before
        // setClickListeners, so the handlers find a presenter.
        AppConfig appConfig = new AppConfig();
        appConfig.setType(this.extraType);
        presenter = appConfig;
        setClickListeners();
        EventTracker.trackPageView("fun_list_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
        View view2 = getView();
        // The pulse goes on the same transformation button that just got its click handler.
        startPulseAnimation(view2 == null ? null : view2.findViewById(ByteStringDecoder.tvTransformation));
    }

    @Override
    public void onLazyDestroyView() {
        android.view.animation.ScaleAnimation scaleAnimation = pulseAnimation;
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        // Clearing the reference lets startPulseAnimation store a fresh animation if the view is
        // rebuilt.
        pulseAnimation = null;
    }

    public final void startPulseAnimation(View view) {
        if (view == null) {
            return;
        }
        // pivot type relative to the view itself
        int r = 1;
        // Scales from full size to 90% about the view's center (0.5, 0.5 of its own width and
        // height).
        android.view.animation.ScaleAnimation scaleAnimation = new android.view.animation.ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, r, 0.5f, r, 0.5f);
        pulseAnimation = scaleAnimation;
        if (pulseAnimation != null) {
            // With REVERSE and INFINITE below, each 600 ms shrink is followed by a 600 ms grow
            // back, so one pulse takes 1200 ms and never stops on its own.
            pulseAnimation.setDuration(600L);
        }
        android.view.animation.ScaleAnimation animation = pulseAnimation;
        if (animation != null) {
            animation.setRepeatMode(Animation.REVERSE);
        }
        animation = pulseAnimation;
        if (animation != null) {
            animation.setRepeatCount(Animation.INFINITE);
        }
        view.startAnimation(pulseAnimation);
    }

    @Override
    public void onCloseSystemDialogs() {
        AppConfig appConfig = presenter;
        if (appConfig != null) {
            appConfig.handleAction(null);
        }
    }
}
