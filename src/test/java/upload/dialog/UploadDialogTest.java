/*
 * Drives the upload dialog through a failure on a plain Robolectric activity, recording each
 * listener callback in a list so the calls and their order can be checked. show leaves the
 * retry/cancel container hidden. showFailure reveals it, hides the progress bar and sets the
 * failure text.
 */
package upload.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template download dialog: a failure offers retry / don't retry, and each goes to the listener. */
@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    @Test
    public void failureOffersRetryAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UploadDialog dialog = UploadDialog.create(activity);
        List<String> calls = new ArrayList<>();
        dialog.setListener(new UploadDialog.UploadListener() {
            @Override public void onClickRetry() { calls.add("retry"); }
            @Override public void onClickCancel() { calls.add("cancel"); }
            @Override public void onDismiss() { calls.add("dismiss"); }
        });
        dialog.show();
        // Before any failure the retry and cancel choices are not shown.
        assertEquals(View.GONE, dialog.operationContainer.getVisibility());

        dialog.showFailure();
        assertEquals(View.VISIBLE, dialog.operationContainer.getVisibility());
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertTrue(dialog.stateTextView.getText().toString().startsWith("Download failed,"));

        dialog.retryView.performClick();
        dialog.noRetryView.performClick();
        // Neither click dismisses the dialog, so no dismiss is recorded and the dialog is still
        // showing.
        assertEquals(List.of("retry", "cancel"), calls);
        assertTrue(dialog.isShowing());
    }
}
