/*
 * Builds CutoutWarningDialog on a plain Activity, records every listener call into a list and
 * clicks the confirm view twice: first with the agreement box cleared, then with it ticked.
 */
package app.cutout.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cutout's consent dialog: it goes on only with the box ticked, and every close tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class CutoutWarningDialogTest {

    @Test
    public void confirmNeedsTheTickedBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CutoutWarningDialog dialog = CutoutWarningDialog.create(activity);
        List<String> calls = new ArrayList<>();
        dialog.setListener(new CutoutWarningDialog.AppContext() {
            @Override public void onAgreed() { calls.add("agreed"); }
            @Override public void onClosed() { calls.add("closed"); }
            @Override public void onDismiss() { calls.add("dismiss"); }
            @Override public void onBackDismissed() { calls.add("back"); }
        });
        dialog.show();
        CheckBox agree = dialog.findViewById(com.lanlevel.cameraaccts.R.id.a_9);
        // The box starts ticked, so the test clears it first to reach the refusal case.
        assertTrue(agree.isChecked());

        // With the box cleared, the click neither closes the dialog nor calls any listener method.
        agree.setChecked(false);
        dialog.confirmView.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());

        agree.setChecked(true);
        dialog.confirmView.performClick();
        assertFalse(dialog.isShowing());
        // The expected order puts onDismiss before onAgreed. On this path neither onClosed nor
        // onBackDismissed is called.
        assertEquals(List.of("dismiss", "agreed"), calls);
    }
}
