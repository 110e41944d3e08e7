package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gallery.picker.select.data.LayerStack;

import com.lanlevel.cameraaccts.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor.parcel.EditResultOperation;
import app.filter.category.FilterEditAction;
import app.gallery.picture.model.PictureConfig;

/**
 * The home screen a natural user reaches after consent: the main page with its banner, the mine
 * tab with its rows (a row opens its page), and back twice to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void mineTabShowsItsRowsAndARowOpensItsPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = home.findViewById(R.id.main_view_pager2);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(home.findViewById(R.id.banner));

        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        home.findViewById(R.id.preference_privacy_policy).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home.getString(R.string.nc_camera_privacy_url), next.getStringExtra("url"));
    }

    /**
     * Each tile, card and banner picture of the main page starts its screen: the pickers carry the
     * action that opens the picked photo (face editor, or photo editor after a crop or not).
     */
    @Test
    public void tilesCardsAndBannerPicturesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertPicker(tap(home, home.findViewById(R.id.photoLayout)), EditResultOperation.class, false);
            assertPicker(tap(home, home.findViewById(R.id.iv_photo_beauty)), EditResultOperation.class, false);
            assertEquals(FilterCategoryActivity.class.getName(), tap(home, home.findViewById(R.id.filterLayout)));
            assertPicker(tap(home, home.findViewById(R.id.cropLayout)), FilterEditAction.class, true);
            assertPicker(tap(home, home.findViewById(R.id.stickLayout)), FilterEditAction.class, false);
            assertEquals(CameraActivity.class.getName(), tap(home, home.findViewById(R.id.waterLayout)));
            assertEquals(PuzzleActivity2.class.getName(), tap(home, home.findViewById(R.id.iv_photo_frame)));

            ViewPager2 pages = ((Banner) home.findViewById(R.id.banner)).getViewPager2();
            RecyclerView pictures = (RecyclerView) pages.getChildAt(0);
            assertPicker(tap(home, pictures.findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView),
                    FilterEditAction.class, false);
            pages.setCurrentItem(pages.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertPicker(tap(home, pictures.findViewHolderForAdapterPosition(pages.getCurrentItem()).itemView),
                    EditResultOperation.class, false);
        } finally {
            LayerStack.INSTANCE.getStack().clear();
        }
    }

    private static String tap(MainActivity home, View view) {
        view.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertPicker(String started, Class<?> action, boolean crop) {
        assertEquals(MediaSelectActivity.class.getName(), started);
        PictureConfig config = LayerStack.INSTANCE.getTop().getConfig();
        assertTrue(action.isInstance(config.getTheme()));
        assertEquals(crop, config.isPlaylist());
    }

    @Test
    public void backTwiceLeavesOnceBackOnlyWarns() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
