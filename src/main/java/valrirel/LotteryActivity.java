/*
 * Runs a lottery page that grants a reward after a rewarded ad. onCreate loads a native ad into
 * the ad container and wires the close image to a give-up dialog. It also wires the background
 * image to requestReward and starts a pulse on the participate view. requestReward shows a
 * circular progress bar and shows the reward ad through a stored AdLoader. Completion opens
 * LotteryRewardActivity and finishes, an error shows a toast, and a skip only hides the bar. That
 * bar's visibility is the pending-request state read by onBackPressed, and onDestroy releases the
 * native ad view and cancels reward work for adKey.
 */
package valrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.guide2.VipTurntableAdDialog;
import app.ad.flow.nativead.NativeAdView;
import app.ad.flow.nativead.RewardAdLoader;
import app.ad.flow.nativead.AdLoader;
import app.common.core.base.helper.ClickThrottle;
import app.ui.base.BaseActivity;
import app.ui.util.ToastUtils;
import app.core.common.module.analytics.EventTracker;
import ads.interstitial.AdPlacementRules;
import app.account.cancel.SwitchConfigKt;
import com.gyf.immersionbar.BarHide;
import app.statusbar.core.ImmersiveBar;
import app.channel.AppInfo;
import app.ads.core.TextPair;

public final class LotteryActivity extends BaseActivity {
    public NativeAdView adLoader;
    public AdLoader rewardLoader;

    /**
     * Set when the give-up dialog opens; onDestroy then skips its "close" event, so that exit is
     * logged only as "back".
     */
    public boolean userGaveUp;
    public boolean fromHome;
    public final int adPosition = 108;
    public final String adKey = "LOTTERY_Reward";
    /**
     * Kotlin Lazy runs isSwitchOn once, on the first isAdAvailable call, and returns the cached
     * result afterwards.
     */
    public final Lazy adAvailable$delegate = LazyKt.lazy(() -> SwitchConfigKt.isSwitchOn());
    public ScaleAnimation scaleAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the source label of the entry event below: main_interface when true,
        // VIP_pay_decline otherwise, including when the extra is missing.
        fromHome = getIntent().getBooleanExtra("isfromhome", false);
        loadNativeAd();

        ((ImageView) this.findViewById(id.ivClose))
                .setOnClickListener((v) -> {
                    VipTurntableAdDialog dialog = VipTurntableAdDialog.companion.create();
                    dialog.setLottery(true);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    dialog.show(supportFragmentManager, "GiveUpUserBenefitsDialog");
                    this.userGaveUp = true;
                    EventTracker.track("VIP_lottery",
                            null, null, null, null, null, null, null,
                            null, null, null, null, null,
                            "back", null, null, null, 122878, null);

                });

        ((ImageView) this.findViewById(id.ivBg))
                .setOnClickListener((v) -> {
                    // Taps that ClickThrottle rejects are dropped, so quick repeated taps do not
                    // start several reward requests.
                    if (!ClickThrottle.canClick()) {
                        return;
                    }

                    this.requestReward();

                    EventTracker.track("VIP_lottery", null, null, null, null, null, null, null, null, null,
                            null, null, null, "become", null, null, null, 122878, null);
                });

        // The reward ad under adKey is preloaded only when the switch value is false.
        if (!isAdAvailable()) {
            RewardAdLoader.preloadAd(adKey);
        }
        EventTracker.trackDefault("VIP_lottery", fromHome ? "main_interface" : "VIP_pay_decline", null, null, null, null, null, null, null, null, null, 2044, null);

        startPulse(findViewById(id.tvParticipate));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bu;
    }

    @Override
    public void setupCustomStatusBar() {
        ImmersiveBar immersiveBar = ImmersiveBar.with(this);
        immersiveBar.setFlags(BarHide.FLAG_HIDE_BAR);
        immersiveBar.setLightStatusBar(false);
        immersiveBar.apply();
    }

    public final void loadNativeAd() {
        ((FrameLayout) this.findViewById(id.fl_ad_container))
                .setVisibility(View.VISIBLE);

        // The native ad view is built once; later calls reuse it and only start another load.
        if (adLoader == null) {
            NativeAdView adView = new NativeAdView(AppInfo.getContext(), adPosition, AdPlacementRules.getAdUnitId(adPosition), NativeAdView.ViewType.LARGE, (FrameLayout) this.findViewById(id.fl_ad_container));
            // The first-show callback is the empty onEmpty, so nothing extra happens when the ad
            // first appears.
            adView.setOnFirstShow((LotteryActivity::onEmpty));
            adLoader = adView;
        }

        if (adLoader != null) {
            adLoader.loadAd("VIP_lottery");
        }
    }

    public final void requestReward() {
        EventTracker.trackDefault("VIP_lottery_loading", null, null, null, null, null, null, null, null, null, null, 2046, null);
        ((CircleProgressBar) this.findViewById(id.circle_progress_bar)).show();

        // Reuses the loader from an earlier tap; either way it is stored so onBackPressed and
        // onDestroy can cancel by adKey.
        AdLoader ad = rewardLoader != null ? rewardLoader : new AdLoader();
        rewardLoader = ad;
        // The callback is attached by show before load(adKey) runs below; each outcome first hides
        // the progress bar raised above.
        ad.show(this, new AdLoader.AdCallback() {
            @Override
            public void onDone() {
                ((CircleProgressBar) LotteryActivity.this.findViewById(id.circle_progress_bar)).hide();
                Intent intent = new Intent(LotteryActivity.this, LotteryRewardActivity.class);

                LotteryActivity.this.startActivity(intent);
                // Finishing removes the lottery page, so going back from the reward page does not
                // return here.
                LotteryActivity.this.finish();
            }

            @Override
            public void onError(TextPair error) {
                ((CircleProgressBar) LotteryActivity.this.findViewById(id.circle_progress_bar)).hide();
                ToastUtils.show(LotteryActivity.this, R.string.as2);
            }

            @Override
            public void onSkip() {
                ((CircleProgressBar) LotteryActivity.this.findViewById(id.circle_progress_bar)).hide();
            }

            @Override
            public void onAdImpression() {
            }
        });
        ad.load(adKey);
    }

    public final boolean isAdAvailable() {
        // Unboxes the lazily computed switch value.
        return ((Boolean) adAvailable$delegate.getValue()).booleanValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!userGaveUp) {
            EventTracker.track("VIP_lottery", "close", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
        if (adLoader != null) {
            adLoader.destroy();
        }

        // Cleared after destroy so no later code reaches a destroyed view.
        adLoader = null;
        if (rewardLoader != null) {
            // The reward loader is kept and only its work for adKey is cancelled.
            rewardLoader.cancel(adKey);
        }

    }

    @Override
    public void onBackPressed() {
        // Back only cancels a pending reward request; it never leaves the page
        if (((CircleProgressBar) this.findViewById(id.circle_progress_bar)).isShowing()) {
            ((CircleProgressBar) this.findViewById(id.circle_progress_bar)).hide();
            // Cancels with the same adKey passed to load in requestReward; when the bar is hidden,
            // back does nothing at all.
            if (rewardLoader != null) {
                rewardLoader.cancel(adKey);
            }
        }
    }

    public final void startPulse(View view) {
        if (view == null) {
            return;
        }

        // The animation is built once and shared by every later call.
        if (scaleAnimation == null) {
            // Scales width and height from 1.0 to 0.9 around the view's centre (pivot type 1,
            // RELATIVE_TO_SELF, at 0.5).
            scaleAnimation = new ScaleAnimation(1, 0.9F, 1.0F, 0.9F, 1, 0.5F, 1, 0.5F);
            if (scaleAnimation != null) {
                scaleAnimation.setDuration(600L);
            }

            if (scaleAnimation != null) {
                scaleAnimation.setRepeatMode(Animation.REVERSE);
            }

            if (scaleAnimation != null) {
                // With REVERSE and INFINITE, one 600 ms pass shrinks and the next grows back, so a
                // full pulse takes 1.2 s and never stops.
                scaleAnimation.setRepeatCount(Animation.INFINITE);
            }
        }

        view.startAnimation(scaleAnimation);
    }

    public static final void onEmpty() {
    }

}
