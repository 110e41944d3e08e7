package app.mitetix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Picking a tap position: the tapped cell is checked and the listener hears whether it was a repeat tap. */
@RunWith(RobolectricTestRunner.class)
public class TapPositionPickTest {

    @Test
    public void tapChecksTheCellAndTellsARepeatTapApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GradeItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GradeItem item = new GradeItem(i, 1, "id" + i, false);
            item.title = "T" + i;
            items.add(item);
        }
        TapPositionAdapter adapter = new TapPositionAdapter();
        adapter.setItems(items);
        List<String> picks = new ArrayList<>();
        adapter.setOnItemSelectedListener((item, repeat, position) -> picks.add(item.getTitle() + " " + repeat + " " + position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        cell(list, 2).findViewById(R.id.akq).performClick();
        cell(list, 2).findViewById(R.id.akq).performClick();

        assertEquals(List.of("T2 false 2", "T2 true 2"), picks);
        assertEquals(View.VISIBLE, cell(list, 2).findViewById(R.id.a2j).getVisibility());
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.a2j).getVisibility());
        assertEquals("T0", ((TextView) cell(list, 0).findViewById(R.id.b19)).getText().toString());
    }

    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
