package ads.interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.frequency.AdRecordPrefs;
import app.ad.flow.nativead.CacheLimits;
import app.ad.flow.nativead.CacheManager;
import app.ad.flow.feed.nativead.base.HostContext;

/**
 * Which placements may show an ad: VIP, unknown and disabled placements never, others once the
 * request interval since the last show has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementRulesTest {

    final Context context = RuntimeEnvironment.getApplication();

    static CacheLimits limits(boolean vip) {
        return new CacheLimits() {
            @Override public boolean isEnabled() { return true; }
            @Override public boolean isVip() { return vip; }
            @Override public HostContext getAppContext() { return null; }
            @Override public int getResId() { return 0; }
        };
    }

    @After
    public void tearDown() {
        CacheManager.getInstanceSync().limits(null);
    }

    @Test
    public void enabledPlacementShowsOnlyAfterTheInterval() {
        assertTrue(AdPlacementRules.shouldShowAd(context, 107));

        AdRecordPrefs.saveTime(context, 107 + AdRecordPrefs.keyAdLastTime);
        assertFalse(AdPlacementRules.shouldShowAd(context, 107));

        long interval = PickCloudAdConfig.getInstance().getRequestInterval(107);
        context.getSharedPreferences("ad_record", Context.MODE_PRIVATE).edit()
                .putLong(107 + AdRecordPrefs.keyAdLastTime, System.currentTimeMillis() - interval - 1000).commit();
        assertTrue(AdPlacementRules.shouldShowAd(context, 107));
    }

    @Test
    public void vipUnknownAndDisabledPlacementsNeverShow() {
        assertFalse(AdPlacementRules.shouldShowAd(context, 0));
        assertFalse(AdPlacementRules.shouldShowAd(context, 999));
        // Has a unit id but is not among the placements config may enable.
        assertFalse(AdPlacementRules.shouldShowAd(context, 31));

        CacheManager.getInstanceSync().limits(limits(true));
        assertFalse(AdPlacementRules.shouldShowAd(context, 107));
    }
}
