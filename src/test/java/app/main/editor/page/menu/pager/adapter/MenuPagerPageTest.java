package app.main.editor.page.menu.pager.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.main.editor.page.common.tracking.EventTracker;
import app.main.editor.page.menu.pager.adapter.fragment.BackgroundFragment;
import app.main.editor.page.menu.pager.adapter.fragment.StickerFragment;
import app.ui.contract.PageCursor;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import com.lanlevel.cameraaccts.R;

/** The editor's menu pager page: its tabs drive the pages, and its buttons and pages reach its cursor. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagerPageTest {
    final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        EventTracker.instance.getTracker().release();
    }

    final PageCursor cursor = new PageCursor() {
        public void close() { calls.add("close"); }
        public void onLoad() { calls.add("load"); }
        public void onApply() { calls.add("apply"); }
        public void onBind(AppContext config, BasePage page) { calls.add("remove"); }
        public void onStateChanged(int mode) { calls.add("setup " + mode); }
        public void onProgress(int progress, float alpha, int overlayFlags) { calls.add("scroll"); }
        public void onItemClicked(AppContext config, int mode, int itemType) { calls.add("add " + mode + " " + itemType); }
        public void onCursorChanged(int stickerId) { calls.add("drag " + stickerId); }
    };

    StringDecoder open(int type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringDecoder page = new StringDecoder(type);
        page.setOperation(cursor);
        page.setState(new PageState(1));
        page.forwardBitsO = true;
        View view = page.createView(activity.getLayoutInflater());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void backgroundAndStickerTabsDriveThePages() {
        StringDecoder page = open(0);
        assertEquals("setup 0", calls.get(0));
        assertEquals(2, page.pagerAdapter.getCount());
        assertTrue(page.pagerAdapter.getItem(0) instanceof BackgroundFragment);
        assertTrue(page.pagerAdapter.getItem(1) instanceof StickerFragment);

        page.tabLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(2, EventTracker.instance.getTracker().lastPage);

        // The panel's opening drag reached the cursor, and the open panel told its shown page to refresh.
        assertTrue(calls.toString(), calls.contains("scroll") && calls.contains("drag 2") && calls.contains("load"));
        calls.clear();
        page.stickerListener.onStickerAdded(null, 3);
        page.rootView.findViewById(R.id.anq).performClick();
        page.rootView.findViewById(R.id.jf).performClick();
        assertEquals("[add 0 3, apply, close]", calls.toString());
    }

    @Test
    public void oneTabPageDropsEventsOnceItsViewIsGone() {
        StringDecoder page = open(4);
        assertEquals(1, page.pagerAdapter.getCount());
        assertTrue(page.pagerAdapter.getItem(0) instanceof StickerFragment);
        Sticker listener = page.stickerListener;
        calls.clear();
        page.onViewDestroyed();
        shadowOf(Looper.getMainLooper()).idle();
        listener.onStickerAdded(null, 1);
        assertEquals("[]", calls.toString());
    }
}
