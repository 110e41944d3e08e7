package app.feed.core.adapter.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.config.NativeAdWrapper;
import app.ad.feed.card.AdViewHolder;
import app.common.core.lib.ads.model.AdEventObserver;
import app.promotion.model.FeedBean;
import com.bramerel.edit.free.present.feed.MinePresenter;

/** The mine page's feed: its ad rows (type 768) bind, and an ad put before another row is inserted. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void adRowBindsItsPlacement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext adapter = new AppContext(new MinePresenter(), null, null);
        adapter.setData(Arrays.asList(new FeedBean(4096, null),
                new FeedBean(768, new AdEventObserver(7, new NativeAdWrapper(activity, null)))), false);
        AdViewHolder holder = (AdViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 768);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(7, holder.bindPosition);
    }

    @Test
    public void adPutBeforeAnotherRowIsInserted() {
        AppContext adapter = new AppContext(new MinePresenter(), null, null);
        adapter.setData(Arrays.asList(new FeedBean(4096, null), new FeedBean(1, null)), false);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        adapter.updateItem(new FeedBean(768, null), 1);
        assertEquals(Arrays.asList("inserted 1+1"), events);
    }
}
