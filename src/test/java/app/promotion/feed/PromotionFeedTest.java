/*
 * Exercises FeedLoader, which keeps a static list of promotions set through setAds and splices
 * them into each feed page passed to insertAds. The first test checks where promotions land across
 * two pages. The second checks that setAds drops a promotion whose publish window has ended and
 * one already counted twice through ExposureCounter.
 */
package app.promotion.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.promotion.model.FeedBean;
import app.promotion.model2.AdData;

/** Promotions are mixed into the feed pages at the configured interval, within their exposure cap. */
@RunWith(RobolectricTestRunner.class)
public class PromotionFeedTest {

    /**
     * Builds a promotion from the JSON keys AdData reads; start and end are in seconds, matching
     * the now values below.
     */
    private static AdData promo(int id, long start, long end) throws Exception {
        return new AdData(new JSONObject().put("bannerActivityId", id).put("operationType", 0)
                .put("link", "https://localhost/p" + id).put("publishStart", start).put("publishEnd", end));
    }

    /**
     * A page of size plain feed items of type 0, named item0, item1 and so on.
     */
    private static List<FeedBean> page(int size) {
        List<FeedBean> items = new ArrayList<>();
        for (int i = 0; i < size; i++) items.add(new FeedBean(0, "item" + i));
        return items;
    }

    @Test
    public void promotionsAreInsertedEveryFiveItemsAcrossPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        // All three are live: published a minute ago and ending a minute from now.
        AdData a = promo(1, now - 60, now + 60), b = promo(2, now - 60, now + 60), c = promo(3, now - 60, now + 60);
        FeedLoader.setAds(app, Arrays.asList(a, b, c));

        List<FeedBean> first = page(10);
        FeedLoader.insertAds(first);
        // Ten items plus two promotions: a lands at index 5 and b at index 11, so each promotion
        // follows five feed items, counting the earlier insert.
        assertEquals(12, first.size());
        assertSame(a, first.get(5).getData());
        assertSame(b, first.get(11).getData());
        // Inserted entries carry type 1536, unlike the feed items' 0.
        assertEquals(1536, first.get(11).getType());

        List<FeedBean> second = page(10);
        FeedLoader.insertAds(second);
        // The second page continues with c at index 5, so the position in the promotion list
        // carries over between insertAds calls.
        assertSame(c, second.get(5).getData());
    }

    @Test
    public void expiredOrFullyShownPromotionsAreLeftOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        AdData expired = promo(4, now - 120, now - 60), shown = promo(5, now - 60, now + 60), fresh = promo(6, now - 60, now + 60);
        // Two exposures are recorded for id 5 before setAds, so its filter sees them.
        ExposureCounter.increment(app, 5);
        ExposureCounter.increment(app, 5);
        FeedLoader.setAds(app, Arrays.asList(expired, shown, fresh));

        // Only fresh survives: expired ended a minute ago, and shown has already been counted
        // twice.
        assertEquals(Arrays.asList(fresh), FeedLoader.ads);
    }
}
