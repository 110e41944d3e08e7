package valrirel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.cutout.edit.ui.sticker.watermark.font.StickerView;
import app.font.CutoutImageAdapter;

/**
 * The camera's watermark list: its tabs are filled from the watermark entries; a tapped entry goes
 * to the list's listener and becomes the selection, while a locked one (the plain watermark for a
 * user who is not a VIP) is reported but not selected.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkListTest {

    @Test
    public void tappedWatermarkIsReportedAndSelectedUnlessLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatermarkListViewLayout list = new WatermarkListViewLayout(activity, null);
        activity.setContentView(list, new LinearLayout.LayoutParams(1080, 400));
        List<StickerOptions> tapped = new ArrayList<>();
        list.setOnWatermarkClick(item -> {
            tapped.add(item);
            return kotlin.Unit.INSTANCE;
        });

        list.populateTabs(StickerView.loadTabs(), null);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout tabs = list.findViewById(R.id.ua);
        assertEquals(3, tabs.getChildCount());

        RecyclerView recycler = list.findViewById(R.id.anc);
        CutoutImageAdapter adapter = (CutoutImageAdapter) recycler.getAdapter();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);

        // entry 2 is the official watermark, entry 1 the plain one that needs a subscription
        View official = recycler.findViewHolderForAdapterPosition(2).itemView;
        official.performClick();
        assertEquals("official_1", tapped.get(0).getName());
        assertEquals("official_1", adapter.getName());

        View plain = recycler.findViewHolderForAdapterPosition(1).itemView;
        plain.performClick();
        assertEquals("0", tapped.get(1).getName());
        assertEquals("official_1", adapter.getName());
    }
}
