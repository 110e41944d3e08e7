package app.ui.dialog.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

    private static PermissionRequest request(String[][] granted, String... resources) {
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://page.example");
            }

            @Override
            public String[] getResources() {
                return resources;
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = resources;
            }

            @Override
            public void deny() {
            }
        };
    }

    @Test
    public void confirmingGrantsOnlyTheResourcesTheDialogNamed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the first resource is one the dialog knows (its names are the code's own strings); the second is not
        String known = StringDecryptor.decrypt("");
        String[][] granted = new String[1][];
        PermissionRequest request = request(granted, known, "android.webkit.resource.MIDI_SYSEX");

        AppConfig.showMediaPermissionRequest(activity, request);
        ((SearchWebPermissionDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();

        assertArrayEquals(new String[]{known}, granted[0]);
    }

    @Test
    public void theDialogNamesEveryResourceItWillGrant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String known = StringDecryptor.decrypt("");
        String[][] granted = new String[1][];

        AppConfig.showMediaPermissionRequest(activity, request(granted, known, known, known));
        SearchWebPermissionDialog dialog = (SearchWebPermissionDialog) ShadowDialog.getLatestDialog();
        String named = dialog.descView.getText().toString();
        dialog.confirmButton.performClick();

        assertEquals(3, granted[0].length);
        assertEquals(3, named.split("the camera", -1).length - 1);
    }
}
