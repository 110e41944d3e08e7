package app.feature.core.module.ui.picker.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.feature.core.module.service.feature.EventTracker;
import app.feature.core.module.ui.picker.pager.picker.FilterFragment;
import app.feature.core.module.ui.picker.pager.picker.PictureFragment;

/** The picker pager in mode 0: a sticker page and a photos page with their tabs; choosing a tab reports it. */
@RunWith(RobolectricTestRunner.class)
public class TabbedPagerFragmentTest {
    @After
    public void reset() {
        EventTracker.Companion.getInstance().release();
    }

    @Test
    public void stickerAndPhotoPagesWithTabsAndTheChosenTabReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabbedPagerFragment pager = new TabbedPagerFragment(0);
        pager.hasStickerAlbums = true;
        View root = pager.createView(LayoutInflater.from(activity));
        activity.setContentView(root);

        assertEquals(2, pager.pagerAdapter.getCount());
        assertTrue(pager.pagerAdapter.getItem(0) instanceof FilterFragment);
        assertTrue(pager.pagerAdapter.getItem(1) instanceof PictureFragment);
        assertEquals(2, pager.tabLayout.tabs.size());

        pager.tabLayout.tabs.get(1).performClick();
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(2, EventTracker.Companion.getInstance().currentItem);
    }
}
