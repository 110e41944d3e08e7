package app.ui.dialog.util;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.display.hdr.device.StringDecryptor;
import app.search.webview.dialog.SearchWebPermissionDialog;

/** A page's request for camera, microphone or protected media, asked of the user in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void confirmingGrantsOnlyTheResourcesTheDialogNamed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the first resource is one the dialog knows (its names are the code's own strings); the second is not
        String known = StringDecryptor.decrypt("");
        String[][] granted = new String[1][];
        PermissionRequest request = new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://page.example");
            }

            @Override
            public String[] getResources() {
                return new String[]{known, "android.webkit.resource.MIDI_SYSEX"};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = resources;
            }

            @Override
            public void deny() {
            }
        };

        AppConfig.showMediaPermissionRequest(activity, request);
        ((SearchWebPermissionDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();

        assertArrayEquals(new String[]{known}, granted[0]);
    }
}
