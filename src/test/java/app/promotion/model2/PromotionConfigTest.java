package app.promotion.model2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotion requests go to the backend host of camera_common_host.prop; the feed's ad slots keep their ranges. */
@RunWith(RobolectricTestRunner.class)
public class PromotionConfigTest {

    @Test
    public void promotionRequestsGoToTheConfiguredHost() {
        assertEquals("http://localhost:18080/camera/api/activity/banner/types/list", PageConfig.promotionInfoUrl());
    }

    @Test
    public void feedSlotsFallBackToDefaultsWithoutSettings() {
        assertEquals(2, PageConfig.feedMaxDisplayCount());
        assertEquals(5, PageConfig.feedIntervalParam());
        assertEquals(3, PageConfig.feedStartParam());
    }
}
