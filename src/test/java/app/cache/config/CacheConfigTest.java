/*
 * Pushes values through AppContext.updateValues as the cloud would and reads CacheConfig settings
 * back: a UnitSetting kept between its lower and upper bound and turned into milliseconds by its
 * TimeUnit, and a BooleanSetting that is on for any value other than zero.
 */
package app.cache.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.cache.broadcast.base.AppContext;

/** CacheConfig's settings follow the remote config as the cloud hands it over, kept inside their ranges. */
@RunWith(RobolectricTestRunner.class)
public class CacheConfigTest {

    /**
     * Sends a one-key map, so each call changes only that setting.
     */
    static void cloudSends(String key, String value) {
        Map<String, String> update = new HashMap<>();
        update.put(key, value);
        AppContext.INSTANCE.updateValues(update);
    }

    @Test
    public void aSettingTakesTheCloudValueWithinItsRange() {
        // Bounds 10 and 1440 minutes, with 30 read before any cloud value arrives.
        CacheConfig.UnitSetting sync = new CacheConfig.UnitSetting("sync_policy_test", 10L, 1440L, 30L, TimeUnit.MINUTES);
        assertEquals(30L, sync.getValue());

        cloudSends("sync_policy_test", "120");
        assertEquals(120L, sync.getValue());
        // 120 minutes is 7,200,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(120), sync.mills());

        cloudSends("sync_policy_test", "5000");
        // 5000 is above the upper bound and reads as 1440; 1 is below the lower bound and reads as
        // 10.
        assertEquals(1440L, sync.getValue());
        cloudSends("sync_policy_test", "1");
        assertEquals(10L, sync.getValue());
    }

    @Test
    public void aSwitchIsOnForAnyNonZeroCloudValue() {
        CacheConfig.BooleanSetting upload = new CacheConfig.BooleanSetting("upload_switch_test", false);
        // 2 counts as on, not just 1.
        cloudSends("upload_switch_test", "2");
        assertTrue(upload.getValue());
        cloudSends("upload_switch_test", "0");
        assertEquals(false, upload.getValue());
    }
}
