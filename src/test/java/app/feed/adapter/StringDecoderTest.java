package app.feed.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.promotion.model.FeedBean;
import kotlin.Unit;

/** The complete page's feed list: rows it adds are told to the list as inserted rows. */
@RunWith(RobolectricTestRunner.class)
public class StringDecoderTest {
    private final List<String> events = new ArrayList<>();

    private StringDecoder adapter() {
        StringDecoder adapter = new StringDecoder(new app.puzzle.rating.ad.EventTracker.BaseViewHolder() { }, id -> Unit.INSTANCE);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        return adapter;
    }

    @Test
    public void nextPageIsInsertedBeforeTheFooter() {
        StringDecoder adapter = adapter();
        adapter.addData(Arrays.asList(new FeedBean(1792, null), new FeedBean(1, null)));
        adapter.addData(Arrays.asList(new FeedBean(1, null), new FeedBean(1, null), new FeedBean(1, null)));
        assertEquals(Arrays.asList("inserted 0+2", "inserted 2+3"), events);
    }

    @Test
    public void beanPutBeforeANonAdRowIsInserted() {
        StringDecoder adapter = adapter();
        adapter.addData(Arrays.asList(new FeedBean(1792, null), new FeedBean(1, null)));
        events.clear();
        adapter.updateItem(new FeedBean(768, null), 1);
        assertEquals(Arrays.asList("inserted 1+1"), events);
    }
}
