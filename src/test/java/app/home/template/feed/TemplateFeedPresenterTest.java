package app.home.template.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.backend.LocalBackend;
import app.module.square.material.bean.MaterialBean;
import app.promotion.model.FeedBean;
import app.ui.common.home.view.ImageLoader3;

/** The home feed's first load brings the backend's cards to the feed page. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedPresenterTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
    }

    @Test
    public void firstLoadShowsTheBackendCards() throws Exception {
        LocalBackend.start();
        FeedPage page = new FeedPage();
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        presenter.attachView(page);
        presenter.initTemplateFeed();

        long end = System.currentTimeMillis() + 10000;
        while (page.listed == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        presenter.release();

        assertNotNull("the feed never came", page.listed);
        // Two categories and the one material card the feed keeps (the 1100000 one and kind 2 are left out).
        assertEquals(3, page.listed.size());
        assertEquals("Sunny sticker", ((MaterialBean) page.listed.get(1).getData()).getName());
        assertEquals(1, page.shown);
    }

    @Test
    public void aPullDownRefreshesAndTheFooterLoadsMore() throws Exception {
        LocalBackend.start();
        FeedPage page = new FeedPage();
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        presenter.attachView(page);

        presenter.refreshFeeds();
        waitForResults(page, 1);
        assertEquals(1, page.refreshResults);
        presenter.loadFeeds();
        waitForResults(page, 2);
        presenter.release();
        assertEquals(1, page.refreshResults);
        assertEquals(1, page.loadResults);
    }

    private static void waitForResults(FeedPage page, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (page.refreshResults + page.loadResults < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The feed page as the presenter drives it. */
    static final class FeedPage implements ImageLoader3 {
        List<FeedBean> listed;
        int shown;
        int loadResults;
        int refreshResults;

        @Override public void onItemsUpdated(List<FeedBean> list) { }
        @Override public void onDataShown() { shown++; }
        @Override public void onEmpty() { }
        @Override public void onError(String txt) { }
        @Override public void onLoading() { }
        @Override public void onLoadResult(Boolean index, String txt) { loadResults++; }
        @Override public void onRefreshResult(Boolean index, String txt) { refreshResults++; }
        @Override public void onListLoaded(List<FeedBean> list, boolean index) { listed = new ArrayList<>(list); }
        @Override public boolean canRefresh() { return true; }
        @Override public RecyclerView getRecyclerView() { return null; }
        @Override public boolean isVisible() { return true; }
        @Override public void showMessage(String message) { }
        @Override public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void onShown() { }
        @Override public void onHidden() { }
    }
}
