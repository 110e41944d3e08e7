/*
 * Shows a CameraDialog on a bare activity with a title, message and icon, and a listener that
 * records show, click and dismiss callbacks in order. One test taps the content view and then
 * dismisses, expecting the dismiss to report confirmed. The other taps the close view, expecting
 * the dialog to close by itself and report unconfirmed with no click.
 */
package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's trial reminder: tapping it confirms, the close button only dismisses. */
@RunWith(RobolectricTestRunner.class)
public class CameraDialogTest {

    /**
     * Callback names, with the dismiss flag appended, compared as a whole list so both order and
     * count are checked.
     */
    private final List<String> events = new ArrayList<>();

    private CameraDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraDialog dialog = new CameraDialog(activity, "Trial ends", "Renews tomorrow", android.R.drawable.ic_dialog_info);
        dialog.setListener(new CameraDialog.Listener2() {
            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onDismiss(boolean confirmed) {
                events.add("dismiss " + confirmed);
            }
        });
        dialog.show();
        // Drains the main looper so a show callback delivered through the main queue is recorded
        // before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tappingTheReminderConfirmsIt() {
        CameraDialog dialog = show();
        // The title passed to the constructor is expected in the view with this id.
        assertEquals("Trial ends", ((TextView) dialog.findViewById(R.id.b4c)).getText().toString());

        dialog.contentView.performClick();
        // The dialog is dismissed explicitly after the tap; the dismiss is still expected to
        // report true because of the earlier content tap.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "click", "dismiss true"), events);
    }

    @Test
    public void closingDismissesUnconfirmed() {
        CameraDialog dialog = show();
        assertTrue(dialog.isShowing());

        // No dismiss call follows, so closing must come from the close view itself, as the
        // isShowing check below requires.
        dialog.findViewById(R.id.jc).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("show", "dismiss false"), events);
    }
}
