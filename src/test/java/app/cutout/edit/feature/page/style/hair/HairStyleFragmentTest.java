package app.cutout.edit.feature.page.style.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.cutout.edit.feature.page.contract.AdLoader;
import app.cutout.edit.feature.resource.data.store.model.StickerItem;
import app.download.ui.FragmentListPagerAdapter;
import app.ui.page.model.PageState;
import valrirel.ExceptionLayout;

/**
 * The hair-style sticker page: its categories come from the material server as tabs, a tab lists
 * its stickers, and a tapped sticker is downloaded and handed to the page's presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class HairStyleFragmentTest {

    @BeforeClass
    @AfterClass
    public static void dropHostSettings() throws Exception {
        // Host settings other tests wrote stay cached for the process; the asset's are read here.
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private String[] hairStyles;

    /** Each page overwrites the shared hair-style names; they are put back after each test. */
    @Before
    public void keepHairStyles() {
        hairStyles = HairStyleFragment.hairStyles;
    }

    @After
    public void restoreHairStyles() {
        HairStyleFragment.hairStyles = hairStyles;
        // A test of another sandbox (graphics mode) starts its own backend on the same port.
        LocalBackend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static final class Presenter implements AdLoader {
        final List<StickerItem> applied = new ArrayList<>();
        int initType = -1;

        @Override public void init(int type) {
            initType = type;
        }
        @Override public void onScroll(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override public void onTabSelected(int position) {
        }
        @Override public void applyEdit(StickerItem sticker) {
            applied.add(sticker);
        }
        @Override public void confirm() {
        }
        @Override public void close() {
        }
    }

    @Test
    public void categoriesBecomeTabsAndATappedStickerIsDownloadedAndApplied() throws Exception {
        LocalBackend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        HairStyleFragment page = new HairStyleFragment(4);
        Presenter presenter = new Presenter();
        page.setOperation(presenter);
        page.setState(new PageState(23105));
        View view = page.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        assertEquals(4, presenter.initType);

        // The two sticker categories of the server are tabs; none is a hair style.
        waitFor(() -> page.viewPager.getAdapter() != null
                || page.exceptionLayout.getCurrentState() == ExceptionLayout.LayoutState.ERROR);
        assertEquals(ExceptionLayout.LayoutState.DATA, page.exceptionLayout.getCurrentState());
        assertEquals(2, page.tabLayout.getTabCount());

        // The first tab lists its topic's title and stickers; the first sticker is tapped.
        FragmentListPagerAdapter pager = (FragmentListPagerAdapter) page.viewPager.getAdapter();
        waitFor(() -> pager.getItem(0).getView() != null
                && ((RecyclerView) pager.getItem(0).getView()).findViewHolderForAdapterPosition(1) != null);
        RecyclerView list = (RecyclerView) pager.getItem(0).getView();
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        waitFor(() -> presenter.applied.size() == 1);
        StickerItem sticker = presenter.applied.get(0);
        assertEquals("c1", sticker.getId());
        assertTrue(sticker.isDownloaded());
        assertNotNull(sticker.path);
        assertTrue(new File(sticker.path).length() > 0);
    }

    @Test
    public void hairStyleModeShowsOnlyTheHairStyleCategories() throws Exception {
        LocalBackend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        HairStyleFragment page = new HairStyleFragment(4);
        HairStyleFragment.hairStyles = new String[]{"Cute"};
        page.hairStylesOnly = true;
        page.setOperation(new Presenter());
        page.setState(new PageState(23106));
        activity.setContentView(page.createView(activity.getLayoutInflater()));

        // Only "Cute" of the server's two categories is a hair style: one page, no tab strip.
        waitFor(() -> page.viewPager.getAdapter() != null);
        assertEquals(1, page.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, page.tabLayout.getVisibility());
    }
}
