package app.module.home.main.widget.tab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.display.hdr.device.ui.home.model.TagChangeStore;
import app.model3.BannerInfoBean;
import app.model3.TagChangeInfo;
import app.module.home.main.classify.HomeClassifyFragment;
import app.module.home.main.entry.EntryItem;
import app.module.home.main.tag.HomeTagFragment;
import app.promotion.model2.AdData;

/** The home tab view: its tags make the feed pages, and a page shown clears its tag's change count. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabViewTest {
    final List<Integer> classified = new ArrayList<>();

    class TabView extends DimenUtils {
        TabView(Context context) {
            super(context, null, 0);
        }

        public void showFloatAds(List<AdData> ads) { }
        public void showPopupAds(List<AdData> ads) { }
        public void showHomeTags(List<TagChangeInfo> tags) { }
        public void showEntries(List<EntryItem> entries) { }
        public void onAppBarExpanded(boolean expanded) { }
        public void showCollapsedTitle(boolean reset) { }
        public void showExpandedTitle(boolean reset) { }
        public void showAdItems(List<BannerInfoBean> items) { }
        public void onClassifySelected(int position) { classified.add(position); }
        public void initView() { }
        public void onDataLoaded() { }
        public void onRefreshStarted() { }
        public void refreshHeader() { }
        public void setTabClassifyVisible(boolean visible) { }
        public void showBannerAds(List<AdData> ads) { }
        public void showInsertAds(List<AdData> ads) { }
        public void onPageChanged(int position) { }
        public void onBannerPageSelected(int index, Integer position) { }
        public void onPlayPageSelected(int position) { }
    }

    @Test
    public void tagsMakeFeedPagesAndAShownPageClearsItsChanges() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabView view = new TabView(activity);
        view.setFragmentManager(activity.getSupportFragmentManager());
        TagChangeInfo first = new TagChangeInfo(3, "hot", 0, false);
        TagChangeInfo second = new TagChangeInfo(7, "new", 4, false);
        view.setMHomeTagList(Arrays.asList(first, second));
        SparseIntArray counts = new SparseIntArray();
        counts.put(7, 4);
        view.setMChangesCount(counts);

        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.list);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        view.setupViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(view.getFragments().get(0) instanceof HomeTagFragment);
        HomeClassifyFragment classify = (HomeClassifyFragment) view.getFragments().get(1);
        assertEquals(7, classify.getArguments().getInt("classify_id"));
        assertTrue(first.isDirty());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isDirty());
        assertFalse(first.isDirty());
        assertEquals(0, second.getNumberOfChanges());
        assertEquals(0, counts.get(7, -1));

        view.refreshFragments();
        view.release();
        assertEquals(0, TagChangeStore.INSTANCE.prefs().getInt("7", -1));
    }
}
