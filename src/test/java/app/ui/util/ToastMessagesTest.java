/*
 * Checks two toast paths. ToastUtils.showToast shows nothing for empty text and keeps the chosen
 * duration. ToastHelper.makeToast builds a custom-view toast and keeps only the newest one in
 * ToastHelper.toast, cancelling the one before.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import app.ui.preview.popup.ToastHelper;

/** Short messages: the app-wide toast helper and the album's full-width toast. */
@RunWith(RobolectricTestRunner.class)
public class ToastMessagesTest {

    @Test
    public void showToastShowsTheTextAndSkipsEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        // Empty text posts no toast, so the latest toast stays null after idling.
        ToastUtils.showToast(context, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // The three-argument form keeps the LENGTH_LONG duration.
        ToastUtils.showToast(context, "Saved", Toast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void albumToastReplacesThePreviousOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The last argument, 120, becomes the view's top padding.
        Toast first = ToastHelper.makeToast(context, "Up to 9 photos", Toast.LENGTH_SHORT, 120);
        Toast second = ToastHelper.makeToast(context, "Up to 3 photos", Toast.LENGTH_SHORT, 120);

        TextView text = second.getView().findViewById(com.lanlevel.cameraaccts.R.id.toast_text);
        assertEquals("Up to 3 photos", text.getText().toString());
        assertEquals(120, second.getView().getPaddingTop());
        // The helper's static field now holds the second toast, and the first one has been
        // cancelled.
        assertEquals(second, ToastHelper.toast);
        assertEquals(true, shadowOf(first).isCancelled());
    }
}
