/*
 * Drives CropFailedDialog inside a Robolectric FragmentActivity and checks the dialog through its
 * own views and the "crop_failed_sp" preferences. The show helper attaches a fresh dialog and
 * drains the main looper. Each test then clicks views by id and idles again before looking up the
 * fragment tagged "CropFailedDialog". The first test ties the never-show tick to the preference
 * that is written when the dialog closes; the second checks the guide button's callback.
 */
package app.cutout.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cutout's failure path: the dialog shown when no subject is found, and its "never show" choice. */
@RunWith(RobolectricTestRunner.class)
public class CutoutFailedDialogTest {

    /**
     * Creates a new dialog, attaches it to the activity and idles the main looper so that queued
     * fragment work has run before getView is read.
     */
    private static CropFailedDialog show(FragmentActivity activity) {
        CropFailedDialog dialog = new CropFailedDialog();
        dialog.showIn(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void neverShowChoiceIsSavedOnlyWhenTheDialogCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CropFailedDialog dialog = show(activity);
        View root = dialog.getView();
        assertNotNull(root);
        assertFalse(dialog.neverShow);

        // One click marks both the tick box and its indicator as selected, while the stored
        // preference still reads the default false.
        View check = root.findViewById(com.lanlevel.cameraaccts.R.id.iv_select_never_show);
        check.performClick();
        assertTrue(check.isSelected());
        assertTrue(root.findViewById(com.lanlevel.cameraaccts.R.id.iv_select_never_show_indicate).isSelected());
        // Not written before a button closes the dialog.
        assertFalse(activity.getSharedPreferences("crop_failed_sp", Context.MODE_PRIVATE).getBoolean("never_show", false));

        // Closing through the by-hand button removes the fragment and stores the tick, so a second
        // dialog on the same activity starts with neverShow true.
        root.findViewById(com.lanlevel.cameraaccts.R.id.tv_by_hand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog"));
        assertTrue(activity.getSharedPreferences("crop_failed_sp", Context.MODE_PRIVATE).getBoolean("never_show", false));

        // The next dialog starts from the saved choice.
        assertTrue(show(activity).neverShow);
    }

    @Test
    public void guideRunsTheCallbackAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CropFailedDialog dialog = show(activity);
        // The one-element array lets the lambda count calls; the lambda returns null and the test
        // only reads the count.
        int[] calls = {0};
        dialog.setCallback(() -> { calls[0]++; return null; });
        dialog.getView().findViewById(com.lanlevel.cameraaccts.R.id.tv_to_indicate).performClick();
        // The idle lets the dismiss finish before the fragment lookup; exactly one callback call
        // is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropFailedDialog"));
    }
}
