package app.ad.flow.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import ad.mediation.cache.EventData;
import app.ad.flow.nativead.tracking.EventTracker;
import app.ads.core.ErrorCode;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * A native banner slot asks its placement's ad through the mediation layer: the layer's strategy
 * names no network this build reaches, so the slot hears no fill and no ad is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRequestTest {

    static final String UNIT = "unit-home-feed";

    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        // The app's start-up hands the ad layer the host's settings; other tests leave them behind.
        CacheManager.instance = null;
        AppInfo.updateConfig("hulk_ads_config.prop", Collections.singletonMap("home_feed_native_ad_pid", UNIT));
        ads.config.AdSdkManager.initialized = true;
        ads.config.AdSdkManager.setPaused(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        ads.config.AdSdkManager.initialized = false;
        ads.config.AdSdkManager.setPaused(true);
        app.ad.mediation.base.cache.EventTracker.strategies.clear();
    }

    String fillCode() {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventTracker.TAG)) {
                if (item.msg.contains("|ad_fill_code|")) {
                    return item.msg.split("\\|", -1)[8];
                }
            }
        }
        return null;
    }

    @Test
    public void placementWithAStrategyEndsInNoFill() {
        String layerKey = new EventData(UNIT, true).getKey();
        app.ad.mediation.base.cache.EventTracker.create(activity, StringDecryptor.decode(""), "[]", 0L, layerKey);

        NativeAdView adView = new NativeAdView(activity, 0, "PICKU2_HomeFeeds_Native_VC57",
                NativeAdView.ViewType.SHOT_SMALL, container);
        final int[] loaded = {0};
        adView.setAdListener(new NativeAdView.AdListener() {
            @Override public void onAdClick() { }
            @Override public void onAdImpression() { }
            @Override public void onAdLoaded() { loaded[0]++; }
        });
        adView.load();

        assertEquals(ErrorCode.NO_FILL.code, fillCode());
        assertEquals(0, loaded[0]);
    }

    @Test
    public void placementWithoutAStrategyFailsAndAnUnknownPlacementAsksNothing() {
        new NativeAdView(activity, 0, "PICKU2_HomeFeeds_Native_VC57", NativeAdView.ViewType.SHOT_SMALL, container).load();
        assertEquals(ErrorCode.DEFAULT.code, fillCode());

        ShadowLog.clear();
        new NativeAdView(activity, 0, "no_such_placement", NativeAdView.ViewType.SHOT_SMALL, container).load();
        assertTrue(ShadowLog.getLogsForTag(EventTracker.TAG).isEmpty());
    }
}
