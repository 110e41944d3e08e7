package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** Paged lists: the footer row, its states, and the next page asked for at the end. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListTest {

    static class Rows extends LoadMoreAdapter<String> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Integer.MAX_VALUE) {
                return super.onCreateViewHolder(parent, viewType);
            }
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return new BaseViewHolder(row);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (holder instanceof LoadMoreFooterHolder) {
                super.onBindViewHolder(holder, position);
            } else {
                ((TextView) holder.itemView).setText(getData(position));
            }
        }
    }

    private static List<String> page(int n) {
        return page("row ", n);
    }

    private static List<String> page(String name, int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) rows.add(name + i);
        return rows;
    }

    private RecyclerView list(Rows rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        activity.setContentView(list);
        relayout(list);
        return list;
    }

    private static void relayout(RecyclerView list) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);
    }

    @Test
    public void scrollingToTheFooterAsksForTheNextPageOnce() {
        Rows rows = new Rows();
        rows.setData(page(20), false);
        rows.setLoadMoreEnabled(true);
        int[] asked = {0};
        rows.setOnLoadMore(() -> {
            asked[0]++;
            return Unit.INSTANCE;
        });
        RecyclerView list = list(rows);
        assertEquals(21, rows.getItemCount());

        list.scrollBy(0, 300);
        assertEquals(0, asked[0]);

        list.scrollBy(0, 5000);
        list.scrollBy(0, 10);
        assertEquals(1, asked[0]);
        assertEquals(LoadState.LOADING, rows.getLoadState());
    }

    @Test
    public void footerShowsTheStateAndANetworkErrorRetriesOnTap() {
        Rows rows = new Rows();
        rows.setData(page(2), false);
        int[] asked = {0};
        rows.setOnLoadMore(() -> {
            asked[0]++;
            return Unit.INSTANCE;
        });
        RecyclerView list = list(rows);

        rows.setLoadState(LoadState.NET_ERROR);
        relayout(list);
        LoadMoreFooterHolder footer = (LoadMoreFooterHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Network error, tap to retry", footer.messageView.getText().toString());
        footer.messageView.performClick();
        assertEquals(1, asked[0]);

        rows.setLoadState(LoadState.NO_DATA);
        relayout(list);
        footer = (LoadMoreFooterHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("No more", footer.messageView.getText().toString());
        assertTrue(footer.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void animatedNewDataShowsEveryNewRowThenTheFooter() {
        Rows rows = new Rows();
        rows.setData(page(3), false);
        RecyclerView list = list(rows);

        rows.setData(page("new ", 4), true);
        relayout(list);
        assertEquals("new 0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(4) instanceof LoadMoreFooterHolder);

        rows.setData(page("short ", 2), true);
        relayout(list);
        assertEquals("short 1", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof LoadMoreFooterHolder);
        assertEquals(null, list.findViewHolderForAdapterPosition(3));
    }
}
