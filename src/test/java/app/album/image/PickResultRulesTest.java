package app.album.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.gallery.picture.model.PictureConfig;

/**
 * How a picked picture leaves the picker (SelectionHelper.handlePath, as the picker screen calls
 * it on a tap): a crop request goes through the crop screen first, and a pick opened with the
 * picker's default request code 3000 goes back as result 3003 with the path itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PickResultRulesTest {

    private final Activity picker = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aCropRequestOpensTheCropScreenFirst() {
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(50000);
        builder.setAspectRatio(false, 3, 4);
        SelectionHelper helper = AppComponents.setup(builder.build());

        helper.handlePath(picker, "/sdcard/DCIM/Camera/a.jpg");

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(AlbumCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(5000, crop.requestCode);
        assertEquals("/sdcard/DCIM/Camera/a.jpg", crop.intent.getStringExtra("image_path"));
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void theDefaultRequestCodeGetsThePathBackAs3003() {
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(3000);
        SelectionHelper helper = AppComponents.setup(builder.build());

        helper.handlePath(picker, "/sdcard/DCIM/Camera/a.jpg");

        assertTrue(picker.isFinishing());
        assertEquals(3003, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Uri.parse("/sdcard/DCIM/Camera/a.jpg"), result.getData());
    }
}
