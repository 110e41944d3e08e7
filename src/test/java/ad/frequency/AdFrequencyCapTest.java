/*
 * Tests the daily ad-show counter, the clamped shown total and the reward-ad counter, all stored
 * in shared preferences. To simulate an earlier day, each daily check writes a timestamp two days
 * old straight into storage. It then expects the count for that earlier day to read as zero.
 */
package ad.frequency;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily show counts and totals that the frequency caps read.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFrequencyCapTest {

    /**
     * One day in milliseconds. Subtracting 2 * DAY puts a record on an earlier day whatever the
     * current hour.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dailyCountGrowsTodayAndRestartsOnANewDay() {
        // The key is the placement number followed by the count suffix.
        String key = 72 + AdRecordPrefs.keyAdCount;
        AdRecordPrefs.recordAdShown(context, key);
        AdRecordPrefs.recordAdShown(context, key);
        assertEquals(2, AdRecordPrefs.getShownCount(context, key));

        // Stores "timestamp,count" dated two days back with a count of 5. Reading 0 afterwards
        // shows that a past day's count is not carried into today.
        context.getSharedPreferences("ad_record", Context.MODE_PRIVATE).edit()
                .putString(key, (System.currentTimeMillis() - 2 * DAY) + ",5").commit();
        assertEquals(0, AdRecordPrefs.getShownCount(context, key));
        // The first show after a stale record starts a fresh count at 1, not 6.
        AdRecordPrefs.recordAdShown(context, key);
        assertEquals(1, AdRecordPrefs.getShownCount(context, key));
    }

    @Test
    public void shownTotalStaysWithinZeroAndMax() {
        // 98 + 5 = 103, which reaches at least the cap as the assertion shows, so the total is
        // clamped to maxTotalCount. Adding -200 then clamps it to 0.
        AdRecordPrefs.addShownTotal(context, 98);
        AdRecordPrefs.addShownTotal(context, 5);
        assertEquals(AdRecordPrefs.maxTotalCount, AdRecordPrefs.getTotalCount(context));
        AdRecordPrefs.addShownTotal(context, -200);
        assertEquals(0, AdRecordPrefs.getTotalCount(context));
    }

    @Test
    public void rewardShowsCountOnlyForToday() {
        RewardCountManager.INSTANCE.recordRewardShown();
        RewardCountManager.INSTANCE.recordRewardShown();
        RewardCountManager.INSTANCE.recordRewardShown();
        assertEquals(3, RewardCountManager.INSTANCE.getShowCount());
        assertEquals(context.getString(com.lanlevel.cameraaccts.R.string.reward_count_title_limits, 7),
                RewardCountManager.INSTANCE.getTitle());

        // Backdates the last reward show by two days, so today's three shows no longer count.
        CommonSharedPrefs.saveLong("show_reward_ad_count", context, "key_last_show_reward_time",
                System.currentTimeMillis() - 2 * DAY);
        assertEquals(0, RewardCountManager.INSTANCE.getShowCount());
    }
}
