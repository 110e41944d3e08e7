/*
 * Builds TricksActivity with an extra_type extra and checks which child its tricksFragment shows.
 * It then drives a picked photo and back presses through that fragment. open idles the main looper
 * after setup, so fragment transactions posted during creation are applied before currentFragment
 * is read.
 */
package valrirel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.filter.camera.lite.tricks.feature.camera.lite.AdConfig2;
import com.filter.camera.lite.tricks.feature.camera.lite.BasicFragment;
import com.filter.camera.lite.tricks.feature.camera.lite.IllegalStateFailure;
import app.main.core.feature.tricks.face.value.ui.AdEventObserver;

@RunWith(RobolectricTestRunner.class)
public class TricksPageTest {

    private static AdConfig2 open(String type) {
        Intent intent = new Intent().putExtra("extra_type", type);
        ActivityController<TricksActivity> controller =
                Robolectric.buildActivity(TricksActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().tricksFragment;
    }

    /** The face-value type opens the face-value child; any other type the trick list. */
    @Test
    public void typeChoosesTheChild() {
        assertTrue(open("magic_face_value").currentFragment instanceof AdEventObserver);
        assertTrue(open("magic_age").currentFragment instanceof BasicFragment);
    }

    /** A picked photo opens the preview; back from the preview returns to the trick list. */
    @Test
    public void pickedPhotoOpensPreviewAndBackReturnsToList() {
        AdConfig2 page = open("magic_age");
        // The result goes straight to the fragment with request code 60001, RESULT_OK and a file
        // Uri as its data.
        page.onActivityResult(60001, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/face.jpg")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.currentFragment instanceof IllegalStateFailure);

        // True means the fragment handled back itself.
        assertTrue(page.onBackPressed());
        // Idling applies the switch back to the list before currentFragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.currentFragment instanceof BasicFragment);
        // From the list, back goes on to the activity.
        assertFalse(page.onBackPressed());
    }
}
