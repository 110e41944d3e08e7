/*
 * Builds AccountListAdapter over two TagChangeInfo items and binds holders by hand into a plain
 * FrameLayout parent, with no RecyclerView involved. It then checks the name text, the mark's
 * visibility and the tap callback. AppInfo.init runs with the application before any holder is
 * created.
 */
package app.accounts.ui.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;
import app.model3.TagChangeInfo;

/* Pending: StatusItemViewHolder.bindState parses its text colour from a hidden string, which fails here. */
/** The home's tag row: each tag by name, a mark on tags with new changes, a tap reports its position. */
@RunWith(RobolectricTestRunner.class)
public class AccountListAdapterTest {
    @Test
    public void tagsShowTheirNameAndChangeMarkAndReportTaps() {
        AppInfo.init(RuntimeEnvironment.getApplication());
        AccountListAdapter adapter = new AccountListAdapter(Arrays.asList(
                new TagChangeInfo(1, "Portrait", 0, false), new TagChangeInfo(2, "Funny", 3, false)));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener(taps::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Each holder is created and bound separately, with view type 0 for both.
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);

        assertEquals("Funny", ((TextView) second.itemView.findViewById(R.id.ayr)).getText().toString());
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.a20).getVisibility());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.a20).getVisibility());
        second.itemView.performClick();
        // The tap reports the bound position, 1 for Funny, not its tag id of 2.
        assertEquals(Arrays.asList(1), taps);
    }
}
