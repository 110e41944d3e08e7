package ads.interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.frequency.AdRecordPrefs;

/**
 * Which placements may show an ad: VIP, unknown and disabled placements never, others once the
 * request interval since the last show has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementRulesTest {

    final Context context = RuntimeEnvironment.getApplication();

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

        context.getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 60_000L).commit();
        assertFalse(AdPlacementRules.shouldShowAd(context, 107));
    }
}
