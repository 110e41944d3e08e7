package app.display.hdr.device.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cutout.dialog.CropArea;

/** The cut step's callback on the cutout page: what a step's next and back do with the picked area. */
@RunWith(RobolectricTestRunner.class)
public class CutoutEditPageTest {

    @Test
    public void nextOfAnOutputStepHandsTheAreaOnAndEndsTheStep() {
        CutoutEditPage page = new CutoutEditPage();
        List<CropArea> delivered = new ArrayList<>();
        page.outputTarget = delivered::add;
        View step = new View(RuntimeEnvironment.getApplication());
        BasePage.showStep(page, step);
        page.busy = true;
        CropArea area = new CropArea();
        page.stateView = () -> { };

        page.callback.setStep(3);
        page.callback.onArea(0, area, 1);
        page.callback.onNext();

        assertEquals(1, delivered.size());
        assertSame(area, delivered.get(0));
        assertSame(area, page.areas.peek());
        assertEquals(View.GONE, step.getVisibility());
        assertNull(page.stepView);
        // A busy page reloads instead of clearing its busy flag.
        assertTrue(page.busy);
    }

    @Test
    public void backOfAStepWithACancelListenerReturnsToTheHostsFirstSubPage() {
        CutoutEditPage page = new CutoutEditPage();
        int[] subIndex = {-1};
        boolean[] reset = {false};
        page.hostView = index -> subIndex[0] = index;
        page.cutController = () -> reset[0] = true;
        page.cancelListener = () -> { };
        View step = new View(RuntimeEnvironment.getApplication());
        BasePage.showStep(page, step);

        page.callback.setStep(3);
        page.callback.onArea(0, new CropArea(), 1);
        page.callback.close();

        assertEquals(1, subIndex[0]);
        assertTrue(reset[0]);
        // The step stays shown: close returns before hiding it.
        assertSame(step, page.stepView);
        assertFalse(page.processing);
    }
}
