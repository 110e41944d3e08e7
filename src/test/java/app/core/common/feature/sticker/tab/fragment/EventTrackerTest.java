package app.core.common.feature.sticker.tab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.core.common.feature.sticker.DimenUtils;
import app.core.common.feature.sticker.tab.resource.TabResourceRecyclerViewAdapter;
import app.display.hdr.device.download.data.remote.model.Sticker;
import valrirel.ExceptionLayout;

/** A sticker tab: attached to its adapter, its layout state following the adapter's loads. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void layoutStateFollowsTheAdapterLoads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventTracker tab = new EventTracker();
        Bundle args = new Bundle();
        args.putInt("classify_type", 0);
        tab.setArguments(args);
        TabResourceRecyclerViewAdapter adapter = new TabResourceRecyclerViewAdapter(1, "hot", false);
        tab.setTabAdapter(true, adapter);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ExceptionLayout state = tab.getView().findViewById(DimenUtils.resource_exception_layout);
        assertSame(tab, adapter.page);

        tab.refreshList();
        assertEquals(ExceptionLayout.LayoutState.LOADING, state.getCurrentState());

        adapter.onRefreshFinished();
        assertEquals(ExceptionLayout.LayoutState.EMPTY, state.getCurrentState());

        adapter.setStickerData(Collections.singletonList(new Sticker("a", "", 0, null, false)), true);
        adapter.onRefreshFinished();
        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        assertFalse(tab.StickerHelper);
    }
}
