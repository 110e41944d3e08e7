package app.material.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.gender.flow.AgeLabel;
import com.filter.camera.lite.tricks.Id;

/**
 * The age function's tap panel from TapFunctions: one label per group present in the map, the
 * chosen group's first item selected and reported, a label click highlighting its group.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeTapPanelTest {

    static AgeLabel item(String id, String group) {
        AgeLabel label = new AgeLabel();
        label.id = id;
        label.setExtra(group);
        return label;
    }

    @Test
    public void ageSetGroupsItemsAndReportsTheChosenGroup() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(TapFunctions.create(context, "younger") instanceof GeneralTapPositionView);
        TapView panel = TapFunctions.create(context, "age_set");
        AlbumBucketFragment ages = (AlbumBucketFragment) panel;
        List<AgeLabel> selected = new ArrayList<>();
        panel.setMListener(new ItemEventListener() {
            @Override public void onItemSelected(AgeLabel item) { }
            @Override public void onTabSelected(AgeLabel tab) { selected.add(tab); }
            @Override public void onSave() { }
            @Override public void onExchangeGenderRequested() { }
            @Override public void onBottomToolsRequested() { }
        });
        AgeLabel a1 = item("1", "A");
        AgeLabel b1 = item("3", "B");
        Map<String, List<AgeLabel>> map = new LinkedHashMap<>();
        map.put("A", Arrays.asList(a1, item("2", "A")));
        map.put("B", Arrays.asList(b1));

        panel.setTaps(map, Arrays.asList("A", "missing", "B"), "B", true);

        LinearLayout groups = panel.findViewById(Id.ll_groups);
        assertEquals(2, groups.getChildCount());
        assertEquals(Arrays.asList(b1), selected);
        assertSame(b1, ages.adapter.selected);
        assertEquals(1, ages.currentGroupIndex);

        ages.onClick(groups.getChildAt(0));
        assertEquals("A", ages.selectedGroupName);
        assertEquals(0, ages.currentGroupIndex);

        panel.clear();
        assertTrue(ages.taps.isEmpty());
    }
}
