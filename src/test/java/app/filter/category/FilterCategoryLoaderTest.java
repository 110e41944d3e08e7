/*
 * Attaches a recording Screen to FilterCategoryLoader, asks for categories and polls until
 * showCategories has been called. This runs once with LocalBackend running and once after it is
 * stopped.
 */
package app.filter.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.backend.LocalBackend;
import app.cartoon.filter.download.AdConfig2;
import app.filter.ui.category.CategoryListView;

/**
 * The filter categories screen's loader asks the server for the filter groups and hands them to
 * the screen in the server's order; when the server can't be reached the screen gets an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoryLoaderTest {

    /**
     * Keeps only each group's name and filter count as "name:count"; shown stays null until
     * showCategories runs, and that null is what load waits on. The other view methods do nothing.
     */
    static final class Screen implements CategoryListView {
        List<String> shown;

        @Override public void showCategories(List<AdConfig2> data) {
            shown = new ArrayList<>();
            for (AdConfig2 group : data) {
                shown.add(group.getName() + ":" + group.getFilters().size());
            }
        }
        @Override public void showMessage(String message) { }
        @Override public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void onShown() { }
        @Override public void onHidden() { }
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    private List<String> load(boolean reload) throws InterruptedException {
        Screen screen = new Screen();
        FilterCategoryLoader loader = new FilterCategoryLoader();
        loader.attachView(screen);
        // Both calls pass true for reload.
        loader.loadCategoryData(reload);
        // Up to 300 passes of 10 ms each, about 3 seconds in all, sleeping before each idle so
        // that background work can post its result to the main looper.
        for (int i = 0; i < 300 && screen.shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // release runs whether or not the wait succeeded, before the null check.
        loader.release();
        assertNotNull(screen.shown);
        return screen.shown;
    }

    @Test
    public void theServersGroupsReachTheScreenAndAFailedRequestShowsNone() throws Exception {
        LocalBackend.start();
        // With the backend running, the groups arrive in server order: Film with two filters, then
        // Portrait with one.
        assertEquals("[Film:2, Portrait:1]", load(true).toString());

        // Once the backend stops, the same request fails and the screen receives an empty list
        // rather than no call at all.
        LocalBackend.stop();
        assertEquals("[]", load(true).toString());
    }
}
