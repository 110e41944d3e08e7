package app.photo.core.module.home.feed.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.ad.feed.card.AdEventTracker;
import app.api.query.TemplateTab;
import app.backend.LocalBackend;
import app.module.square.material.bean.MaterialBean;
import app.net.http.PagedResult;
import app.photo.core.module.template.category.list.model.Category;
import app.promotion.model.FeedBean;

/** The home template feed's loader lists the cards the backend answers, in order, without the kinds it skips. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
    }

    @Test
    public void homeFeedListsTheBackendsCards() throws Exception {
        LocalBackend.start();
        PagedResult<FeedBean> page = new FeedRepository(TemplateTab.HOME_TEMPLATE).loadPage(0L);

        assertEquals(3, page.getItems().size());
        Category first = (Category) page.getItems().get(0).getData();
        assertEquals("Portrait", first.name);
        MaterialBean material = (MaterialBean) page.getItems().get(1).getData();
        assertEquals(1, page.getItems().get(1).getType());
        assertEquals("Sunny sticker", material.getName());
        // Both cards carry the session the HTTP layer stamps on the answer (its logId).
        assertEquals(Long.parseLong(first.sessionId), material.sessionId);
        assertEquals("Scenery", ((Category) page.getItems().get(2).getData()).name);
        assertEquals(1700000500L, page.getEndTime());
        assertEquals(77L, page.getNextFrom());
        assertTrue(LocalBackend.requests().stream().anyMatch(r -> r.contains("/api/feed/v1/getPage") && r.contains("\"dataType\":[3]")));
    }

    @Test
    public void materialCardShowsTheBackendsMaterial() throws Exception {
        LocalBackend.start();
        MaterialBean material = (MaterialBean) new FeedRepository(TemplateTab.HOME_TEMPLATE).loadPage(0L)
                .getItems().get(1).getData();
        AdEventTracker holder = (AdEventTracker) AdEventTracker.create(RuntimeEnvironment.getApplication());
        holder.bindCard(material);

        assertEquals("Ann", holder.cardView.authorName.getText().toString());
        assertEquals("#Sunny", holder.cardView.classicKeyword.getText().toString());
        assertEquals("2", holder.cardView.likeUserTimes.getText().toString());
        assertEquals(View.VISIBLE, holder.cardView.ivNeedBuyTip.getVisibility());
    }
}
