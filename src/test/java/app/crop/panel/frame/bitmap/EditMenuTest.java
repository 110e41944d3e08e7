/*
 * Builds the editor menu and registers under entry 10010 a Navigator that records close, apply and
 * crop types. It puts the menu in a StripPanel whose operation shows any opened page at the
 * bottom, then inflates, fills and lays out the panel at 1080 px wide. The first test taps the
 * fourth strip entry, checks that the crop page opens, and that its 1:1 ratio and done buttons
 * reach the recording navigator. The second registers the menu with PageRegistry and checks the
 * sub-entry lists that PageState reports for two entries.
 */
package app.crop.panel.frame.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.base.editor.widget.model.type.CropType;
import app.calrilia.template.editor.StripPanel;
import app.ui.contract.Navigator;
import app.ui.contract.ResultHandler;
import app.ui.crop.menu.CropMenuHolder;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageRegistry;
import app.ui.page.model.PageState;

/**
 * The photo editor's menu: it fills the strip with its entries; tapping the crop entry opens the
 * crop page with the crop tool registered for it, and the page's ratio and done buttons reach
 * that tool.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMenuTest {

    @Test
    public void cropEntryOpensItsPageWiredToTheCropTool() {
        List<Object> calls = new ArrayList<>();
        DownloadManager2 menu = new DownloadManager2(false);
        // The crop page is handed this navigator; calls records, in order, what the page sends to
        // it.
        menu.putItem(10010, new Navigator() {
            @Override public void close() { calls.add("close"); }
            @Override public void apply() { calls.add("apply"); }
            @Override public void setCropType(CropType cropType) { calls.add(cropType); }
        });
        StripPanel panel = new StripPanel(menu);
        // Routes a tapped entry's page into the panel's bottom slot, where getBottomPage and
        // bottomContainer read it below.
        panel.setOperation((ResultHandler) page -> panel.showBottomItem(page));
        View root = panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        menu.fillItems(panel);
        // The list creates its child views on layout, so the entries are reachable through
        // getChildAt only after this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());

        assertEquals(5, panel.getAdapter().getItemCount());
        // Index 3 is the fourth of the five entries, the one labelled Crop.
        View cropEntry = panel.stripList.getChildAt(3);
        assertEquals("Crop", ((TextView) cropEntry.findViewById(R.id.b19)).getText().toString());
        cropEntry.performClick();

        PageContract page = panel.getBottomPage();
        assertSame(CropMenuHolder.class, page.getClass());
        View cropPage = panel.bottomContainer.getChildAt(0);
        assertEquals("Crop", ((TextView) cropPage.findViewById(R.id.b1_)).getText().toString());
        ViewGroup ratios = cropPage.findViewById(R.id.ld);
        // Ratio buttons sit in CropType order, so the ordinal picks the 1:1 button.
        ratios.getChildAt(CropType.CROP_TYPE_1_1.ordinal()).performClick();
        cropPage.findViewById(R.id.anq).performClick();

        // CROP_TYPE_FREE comes before the 1:1 tap, so it is sent as the page opens; then come the
        // tapped ratio and the done button's apply.
        assertEquals(List.of(CropType.CROP_TYPE_FREE, CropType.CROP_TYPE_1_1, "apply"), calls);
    }

    @Test
    public void registeredMenuListsTheSubEntriesOfAnEntry() {
        DownloadManager2 menu = new DownloadManager2(false);
        PageRegistry.register(menu);
        // The finally block unregisters the menu even when an assert fails, so the registry does
        // not keep it for later tests.
        try {
            PageState blend = new PageState(10013);
            assertEquals(2, blend.pages.size());
            assertEquals(10210, blend.pages.get(0).id);
            assertEquals(R.string.d1, blend.pages.get(1).titleRes);
            // Entry 10014 has no sub-entries, which PageState reports as a null list rather than
            // an empty one.
            assertNull(new PageState(10014).pages);
        } finally {
            PageRegistry.unregister(menu);
        }
    }
}
