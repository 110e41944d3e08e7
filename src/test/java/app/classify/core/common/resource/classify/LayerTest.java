package app.classify.core.common.resource.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.display.hdr.device.download.data.remote.model.Sticker;
import app.download.ui.TabResourceRecyclerViewAdapter;
import valrirel.ExceptionLayout;

/** A classify tab: three columns for the cutout kind, its layout state following the adapter's loads. */
@RunWith(RobolectricTestRunner.class)
public class LayerTest {
    @Test
    public void layoutStateFollowsTheAdapterLoads() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Layer tab = new Layer();
        Bundle args = new Bundle();
        args.putInt("classify_type", 0);
        tab.setArguments(args);
        TabResourceRecyclerViewAdapter adapter = new TabResourceRecyclerViewAdapter(1, "hot", false);
        tab.setTabAdapter(adapter);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ExceptionLayout state = tab.getView().findViewById(app.classify.core.common.resource.R.id.resource_exception_layout);

        assertEquals(3, tab.gridLayoutManager.getSpanCount());
        tab.refreshAdapter();
        assertEquals(ExceptionLayout.LayoutState.LOADING, state.getCurrentState());

        adapter.onLoadFinished();
        assertEquals(ExceptionLayout.LayoutState.EMPTY, state.getCurrentState());

        adapter.setStickerData(Collections.singletonList(new Sticker("a", "", 0, null, false)), false);
        adapter.onLoadFinished();
        assertEquals(ExceptionLayout.LayoutState.DATA, state.getCurrentState());
        assertFalse(tab.canRefresh);
    }
}
