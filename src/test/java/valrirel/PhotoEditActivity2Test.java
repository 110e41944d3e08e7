package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.sizing.DetailRecord;

/**
 * The photo edit page (PhotoEditActivity2): opened on a photo, saving opens the save page with the
 * edited picture and where the edit came from.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivity2Test {

    @Test
    public void saveOpensTheSavePageWithTheEditedPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_edit2.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(120, 120, 120));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity2.class);
        intent.putExtra("image_path", file.getAbsolutePath());
        intent.putExtra("form_source", "album");
        PhotoEditActivity2 activity = Robolectric.buildActivity(PhotoEditActivity2.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 5000;
        while (activity.registry.stickerView.getBackgroundBitmap() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(activity.registry.stickerView.getBackgroundBitmap());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the opening started
        }

        app.camera.order.ScanThrottle.lastAllowTime = 0;
        activity.findViewById(R.id.anq).performClick();
        Intent next = null;
        deadline = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertTrue(new File(next.getStringExtra("image_path")).length() > 0);
        DetailRecord record = (DetailRecord) next.getSerializableExtra("extra_statistic");
        assertEquals("album", record.fromSource);
        assertEquals("camera_filter", record.source);
    }
}
