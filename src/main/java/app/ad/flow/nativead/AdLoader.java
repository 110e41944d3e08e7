package app.ad.flow.nativead;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import adsdk.core.AdError;
import app.ads.core.TextPair;
import sdk.core.flow.ad.AdInstance;

/**
 * A reward ad that unlocks one use, on top of {@link RewardAdLoader}: show names the page and who hears the
 * outcome, load requests the position's reward ad and shows it. The reward earned ends in onDone, an ad closed
 * without it in onSkip, no ad in onError.
 */
public class AdLoader {

    public interface AdCallback {
        void onDone();

        void onAdImpression();

        void onSkip();

        void onError(@Nullable TextPair error);
    }

    /** The template resource handed over by the NewEraSDK entry (that SDK is not part of this build: none is). */
    public static app.download2.sticker.resource.model.AppContext currentResource;

    public static app.download2.sticker.resource.model.AppContext current() {
        return currentResource;
    }

    /** Told how a requested ad goes: it is ready, it failed with the error, or it was shown. */
    public interface BasePage {
        void onStart();

        void onLoaded(AdError error);

        void onFailed();
    }

    public final RewardAdLoader rewardLoader = new RewardAdLoader();
    public Context context;
    public BasePage page;
    public Activity activity;
    public AdCallback callback;

    public void show(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Lets go of the page and callback the ad of the position was loaded for. */
    public void release(String positionId) {
        callback = null;
        page = null;
        activity = null;
    }

    public void load(String positionId) {
        rewardLoader.setCallback(new RewardAdLoader.BaseFragment() {
            @Override
            public void onAdClosed() {
                if (callback != null && !rewardLoader.rewardEarned) {
                    callback.onSkip();
                }
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdReady(AdInstance ad) {
            }

            @Override
            public void onRewardGranted() {
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onLoadFailed(TextPair error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onError(TextPair error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        rewardLoader.load(activity == null ? null : activity.getClass().getSimpleName(), positionId);
    }

    public void load(Context context, BasePage page) {
        this.context = context;
        this.page = page;
    }

    /**
     * Asks for the reward ad of the page and key: a ready ad starts it, an error is handed on,
     * and its showing (the impression) ends the wait.
     */
    public void request(String pageName, String key) {
        rewardLoader.setCallback(new RewardAdLoader.BaseFragment() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
                if (page != null) {
                    page.onFailed();
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdReady(AdInstance ad) {
                if (page != null) {
                    page.onStart();
                }
            }

            @Override
            public void onRewardGranted() {
            }

            @Override
            public void onLoadFailed(TextPair error) {
                if (page != null) {
                    page.onLoaded(new AdError(error));
                }
            }

            @Override
            public void onError(TextPair error) {
                if (page != null) {
                    page.onLoaded(new AdError(error));
                }
            }
        });
        rewardLoader.load(pageName, key);
    }

    public void cancel(String pageName) {
        callback = null;
        rewardLoader.onBackPressed(pageName);
    }
}
