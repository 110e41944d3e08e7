/*
 * Shows a guide screen with a Lottie hand-touch animation, and leaves for the next page when the
 * content area is tapped. onCreate sets the theme, inflates the layout, styles the system bars
 * through setupImmersiveBar, wires the tap to openNext and loads the animation. It then places the
 * animation view with margins chosen by device case: older than Android M, notch, fold, or any
 * other device.
 */
package com.bramerel.edit.free.wallpaper.dynamicw;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import valrirel.InterruptibleLottieView;

import Encodings.common.core.Preconditions2;

import app.data.feed.page.res.IllegalStateFailure;
import app.data.feed.page.IdResources;
import app.data.feed.page.res.ListUtils;
import app.data.feed.page.LayoutResources;
import app.data.feed.page.ResourceIds;
import app.display.hdr.device.StringDecryptor;
import app.display.feed.screen.notch.Sticker;
import app.base.feed.feed.feed.ui.BaseFragment;
import app.bar.core.ImmersiveBar;

/**
 * 引导页
 */
public final class ActivateBootActivity extends Activity {
    /**
     * Opens the page named by the decrypted string, then finishes this activity so Back does not
     * return to it. Passing 0, 0 after finish() turns off the exit transition.
     */
    public static final void openNext(ActivateBootActivity activity, View view) {
        Preconditions2.openPage(activity, StringDecryptor.decrypt(
                "FQJQJklR"));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout is inflated with it.
        setTheme(ListUtils.ActivateBootActivity);
        setContentView(LayoutResources.activity_activate_boot);
        setupImmersiveBar();
        ((RelativeLayout) findViewById(IdResources.rlContent)).setOnClickListener(view -> {openNext(ActivateBootActivity.this, view);
        });
        // 绑定资源文件
        LottieAnimationView lottieView = (InterruptibleLottieView) findViewById(IdResources.lottie_view);
        // The image folder is set before setAnimation so image assets the animation refers to are
        // found in that folder.
        lottieView.setImageAssetsFolder(StringDecryptor.decrypt("AARQOA=="));
        lottieView.setAnimation(ResourceIds.activate_boot_hand_touch);

        // 刘海屏boot页手机适配
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Margins change only when the parent is a RelativeLayout; otherwise the layout's own
            // placement stays. Changing the params in place takes effect because onCreate runs
            // before the first layout pass.
            RelativeLayout.LayoutParams layoutParams = null;
            ViewGroup.LayoutParams lp = (( InterruptibleLottieView ) findViewById(IdResources.lottie_view)).getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                layoutParams = ( RelativeLayout.LayoutParams ) lp;
            }
            if (layoutParams != null) {
                layoutParams.bottomMargin = ( int ) BaseFragment.dp(this, 0.0f);
                // For example, a 1080-wide screen with BaseFragment.dp returning 120 gives 540 +
                // 120 = 660 for leftMargin.
                layoutParams.leftMargin = ( int ) (BaseFragment.screenWidth(this) / 2 + BaseFragment.dp(this, 40f));
            }
        } else {
            // Notch is tested before fold, so a device reporting both takes the notch branch.
            if (Sticker.isNotchDevice()) {
                RelativeLayout.LayoutParams layoutParams = null;
                ViewGroup.LayoutParams lp = (( InterruptibleLottieView ) findViewById(IdResources.lottie_view)).getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    layoutParams = ( RelativeLayout.LayoutParams ) lp;
                }
                if (layoutParams != null) {
                    layoutParams.bottomMargin = ( int ) BaseFragment.dp(this, 360);
                    layoutParams.leftMargin = ( int ) (BaseFragment.screenWidth(this) / 2 + BaseFragment.dp(this, 20f));
                }
            } else if (Sticker.isFoldDevice()) {
            RelativeLayout.LayoutParams layoutParams = null;
            ViewGroup.LayoutParams lp = (( InterruptibleLottieView ) findViewById(IdResources.lottie_view)).getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                layoutParams = ( RelativeLayout.LayoutParams ) lp;
            }
            if (layoutParams != null) {
                layoutParams.bottomMargin = ( int ) BaseFragment.dp(this, 0.0f);
                // On fold devices the left margin is a fixed value rather than one based on screen
                // width.
                layoutParams.leftMargin = ( int ) BaseFragment.dp(this,  30.0f);
            }
            } else {
                RelativeLayout.LayoutParams layoutParams = null;
                ViewGroup.LayoutParams lp = (( InterruptibleLottieView ) findViewById(IdResources.lottie_view)).getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    layoutParams = ( RelativeLayout.LayoutParams ) lp;
                }
                if (layoutParams != null) {
                    // Only the left margin is changed here; the bottom margin keeps its layout
                    // value.
                    layoutParams.leftMargin = ( int ) (BaseFragment.screenWidth(this) / 2 + BaseFragment.dp(this, 20f));
                }
            }
        }
    }

    /**
     * Makes the status and navigation bars transparent and translucent without going fullscreen;
     * apply() is called last, after all the settings.
     */
    public final void setupImmersiveBar() {
        ImmersiveBar immersiveBar = ImmersiveBar.of( this);
        immersiveBar.setStatusBarColor(IllegalStateFailure.transparent);
        immersiveBar.setNavigationBarColor(IllegalStateFailure.transparent);
        immersiveBar.setFullscreen(false);
        immersiveBar.translucent(true);
        immersiveBar.apply();
    }

}
