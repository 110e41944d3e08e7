package app.adblock.prefs;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.data.AdItem;

/** How a rule's package items decide whether the ad is allowed. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRuleManagerTest {

    @Test
    public void exclusionWithoutPackagesHoldsAgainstALaterMatch() {
        AdItem exclusion = new AdItem();
        exclusion.type = 2;
        AdItem match = new AdItem();
        match.type = 1;
        ArrayList<AdItem> items = new ArrayList<>();
        items.add(exclusion);
        items.add(match);

        assertFalse(new DeviceRuleManager(RuntimeEnvironment.getApplication()).checkItems(items));
    }
}
