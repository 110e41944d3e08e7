/*
 * Exercises ExitCutEditHelper.showExitRecommend on a Robolectric FragmentActivity: one flag
 * combination returns false, the other returns true and shows the exit dialog, whose title and
 * tvCancel button are then checked.
 */
package com.filter.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Leaving a face page: with the grow-old recommendation off, the face detector (ExitCutEditHelper)
 * asks through the exit dialog; "Exit" closes the page, and a caller that skips the dialog gets false.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitCutEditHelperTest {

    @Test
    public void exitDialogClosesThePageOrIsSkipped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExitCutEditHelper helper = new ExitCutEditHelper();

        // The fourth argument true makes the helper return false; the next call, with it false,
        // returns true and shows the dialog.
        assertFalse(helper.showExitRecommend(activity, activity.getSupportFragmentManager(), false, true, null, null));
        assertTrue(helper.showExitRecommend(activity, activity.getSupportFragmentManager(), false, false, null, null));
        // Fragment transactions are committed on the main looper, so idling it lets
        // findFragmentByTag find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitCutEditDialogFragment");
        assertNotNull(dialog);
        View root = dialog.getView();
        assertEquals("Leave the camera?", ((TextView) root.findViewById(com.filter.camera.lite.R.id.tvTitle)).getText().toString());
        assertFalse(activity.isFinishing());

        // The view with id tvCancel carries the exit action: clicking it finishes the host
        // activity.
        root.findViewById(com.filter.camera.lite.R.id.tvCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
