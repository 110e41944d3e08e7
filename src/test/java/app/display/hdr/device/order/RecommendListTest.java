/*
 * Feeds ListUtils a config of three items, then checks getRecommendList as ids are marked shown in
 * the given context.
 */
package app.display.hdr.device.order;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.order.PopupData;

/** The exit recommendations start at the first item not yet shown, and wrap round once all were shown. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListTest {

    private static List<String> ids(List<PopupData> items) {
        List<String> ids = new ArrayList<>();
        for (PopupData item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void shownItemsAreSkipped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only item a carries a deepLink, yet all three come back in config order before any is
        // marked shown.
        ListUtils.INSTANCE.parseConfig(new JSONObject(
                "{\"data\":[{\"id\":\"a\",\"deepLink\":\"x://a\"},{\"id\":\"b\"},{\"id\":\"c\"}]}"));
        assertEquals(List.of("a", "b", "c"), ids(ListUtils.INSTANCE.getRecommendList(context)));

        // Marking a as shown drops it from the front and leaves b and c in order.
        ListUtils.INSTANCE.addShownId(context, "a");
        assertEquals(List.of("b", "c"), ids(ListUtils.INSTANCE.getRecommendList(context)));

        // Once every id is marked shown, the list comes back with all three items rather than
        // empty.
        ListUtils.INSTANCE.addShownId(context, "b");
        ListUtils.INSTANCE.addShownId(context, "c");
        assertEquals(3, ListUtils.INSTANCE.getRecommendList(context).size());
    }
}
