package app.ad.flow.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.config.TypeInfo;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ui.base.ContextHolder;
import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.type.AdType;

/**
 * A reward unlock through RewardAdLoader: the unlock is granted only when the network confirms
 * the reward and the ad is closed, in either order.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {

    /** The ad network: fills or refuses, and keeps the shown ad to drive its events. */
    static final class Network implements AdLoader.Network {
        boolean fill = true;
        AdInstance shown;

        @Override
        public void load(AdInstance ad) {
            if (fill) {
                ad.onNetworkLoaded("12.5");
            } else {
                ad.onNetworkFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message));
            }
        }

        @Override
        public void show(AdInstance ad) {
            shown = ad;
        }

        @Override
        public void destroy(AdInstance ad) {
        }
    }

    static final class Unlock implements RewardAdLoader.BaseFragment {
        final List<String> events = new ArrayList<>();

        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdReady(AdInstance ad) { events.add("ready"); }
        @Override public void onRewardGranted() { events.add("granted"); }
        @Override public void onLoadFailed(TextPair error) { events.add("failed:" + error.code); }
        @Override public void onError(TextPair error) { events.add("error:" + error.code); }
    }

    final Network network = new Network();
    final Unlock unlock = new Unlock();
    final RewardAdLoader loader = new RewardAdLoader();

    @Before
    public void setUp() {
        // The app's start-up hands the ad layer the host's settings; other tests leave them behind.
        CacheManager.instance = null;
        ContextHolder.context = RuntimeEnvironment.getApplication();
        AdLoader.setNetwork(AdType.REWARD, network);
        loader.setCallback(unlock);
    }

    @After
    public void tearDown() {
        AdLoader.setNetwork(AdType.REWARD, null);
        RewardAdLoader.adCache.clear();
        RewardAdLoader.loadingKeys.clear();
    }

    @Test
    public void unlockIsGrantedOnlyAfterRewardAndClose() {
        loader.load("StickerPage", "sticker_unlock");
        assertTrue(network.shown != null);
        network.shown.dispatchImpression();
        network.shown.dispatchRewarded(new TypeInfo());
        assertFalse(unlock.events.contains("granted"));

        network.shown.dispatchDismissed();
        assertEquals(List.of("loaded", "impression", "ready", "closed", "granted"), unlock.events);
        assertEquals(app.payment.config.RemoteConfig.getMinItems(),
                ad.frequency.AdRecordPrefs.getTotalCount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void closingWithoutRewardGrantsNothing() {
        loader.load("StickerPage", "sticker_unlock");
        network.shown.dispatchImpression();
        network.shown.dispatchDismissed();
        assertEquals(List.of("loaded", "impression", "ready", "closed"), unlock.events);
    }

    @Test
    public void rewardBeforeCloseIsGrantedOnClose() {
        loader.load("StickerPage", "sticker_unlock");
        network.shown.dispatchRewarded(new TypeInfo());
        network.shown.dispatchDismissed();
        assertTrue(unlock.events.contains("granted"));
        assertEquals(1, unlock.events.stream().filter("granted"::equals).count());
    }

    @Test
    public void noFillReportsLoadFailureAndGrantsNothing() {
        network.fill = false;
        loader.load("StickerPage", "sticker_unlock");
        assertEquals(List.of("failed:" + ErrorCode.NO_FILL.code), unlock.events);
    }

    @Test
    public void gromoreWithoutFillFailsTheLoad() {
        AdLoader.setNetwork(AdType.REWARD, null);
        app.ads.core.ActivityTracker.getInstance().track(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        loader.load("StickerPage", "sticker_unlock");
        assertEquals(List.of("failed:" + ErrorCode.LOAD_FAILED.code), unlock.events);
    }

    @Test
    public void loadWithoutACallbackLeavesThePreloadedAdForTheNextLoad() {
        RewardAdLoader.preloadAd("sticker_unlock");
        new RewardAdLoader().load("StickerPage", "sticker_unlock");
        network.fill = false;
        loader.load("StickerPage", "sticker_unlock");
        assertEquals(List.of("loaded"), unlock.events);
    }

    @Test
    public void preloadedAdIsShownFromCacheWithoutNewRequest() {
        RewardAdLoader.preloadAd("sticker_unlock");
        network.fill = false;
        loader.load("StickerPage", "sticker_unlock");
        network.shown.dispatchRewarded(new TypeInfo());
        network.shown.dispatchDismissed();
        assertTrue(unlock.events.contains("granted"));
    }
}
