package app.home.template.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ad.flow.nativead.feed.DimenUtils;
import app.ad.flow.nativead.tracking.EventTracker;
import app.ads.core.ErrorCode;
import app.channel.AppInfo;
import ads.interstitial.AdPlacementRules;

/** The home feed's banner-row native ad, asked through the feed's own loader. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedNativeAdTest {

    @After
    public void tearDown() {
        ads.config.AdSdkManager.initialized = false;
        ads.config.AdSdkManager.setPaused(true);
    }

    List<String> feedAdEvents() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventTracker.TAG)) {
            if (item.msg.startsWith("operation_native_ad|")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void homeFeedMakesItsLoaderAndTheCloudLeavesTheBannerPlacementOff() {
        ShadowLog.clear();
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        presenter.attachView(new TemplateFeedPresenterTest.FeedPage());
        presenter.initAdLoader();

        DimenUtils loader = presenter.getAdLoader();
        assertNotNull(loader);
        assertEquals(AdPlacementRules.getAdUnitId(71), loader.adUnitId);
        assertTrue(feedAdEvents().isEmpty());
        assertNull(loader.nativeAd);
        presenter.release();
    }

    @Test
    public void anEnabledPlacementAsksTheMediationLayerAndReportsItsAnswer() {
        AppInfo.updateConfig("hulk_ads_config.prop", Collections.singletonMap("magic_age_native_ad_pid", "unit-magic-age"));
        ads.config.AdSdkManager.initialized = true;
        ads.config.AdSdkManager.setPaused(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();

        DimenUtils loader = new DimenUtils(activity, 103, AdPlacementRules.getAdUnitId(103), "magic_age");
        final int[] loaded = {0};
        loader.setAdLoadedListener(ad -> loaded[0]++);
        loader.loadNativeAd();
        String fill = null;
        for (int i = 0; i < 100 && fill == null; i++) {
            ShadowLooper.idleMainLooper();
            for (String line : feedAdEvents()) {
                if (line.contains("|ad_fill_code|")) {
                    fill = line.split("\\|", -1)[8];
                }
            }
        }

        assertTrue(String.join("\n", feedAdEvents()).contains("|ad_request|" + AdPlacementRules.getAdUnitId(103) + "|unit-magic-age|"));
        // The placement names no strategy, so the layer answers with its default failure.
        assertEquals(ErrorCode.DEFAULT.code, fill);
        assertEquals(0, loaded[0]);
        assertNull(loader.nativeAd);
    }
}
