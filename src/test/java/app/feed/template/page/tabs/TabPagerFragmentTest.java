package app.feed.template.page.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The discovery tab's pager: a view made again for the same fragment gets its pages and tabs again. */
@RunWith(RobolectricTestRunner.class)
public class TabPagerFragmentTest {

    @Test
    public void aRecreatedViewHasItsPagesAndTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TabPagerFragment fragment = new TabPagerFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();

        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.vp_container);
        assertNotNull(pager.getAdapter());
        TabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, fragment.tabTitles.size());
    }
}
