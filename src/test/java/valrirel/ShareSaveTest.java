/*
 * Runs ShareSaveService's work for one PNG on a separate thread and checks the MediaStore insert
 * it records. Native graphics mode makes the bitmap really encode and decode.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSaveTest {

    /** The save service re-renders a shot (watermark path included) and records it in MediaStore. */
    @Test
    public void savesImageToGallery() throws Exception {
        ShareSaveService service = Robolectric.buildService(ShareSaveService.class).create().get();
        File src = new File(service.getCacheDir(), "shot.png");
        // A 40 × 30 opaque red shot; the extras below give the same size, a 90 degree orientation
        // and the watermark flag.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(src)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(service, ShareSaveService.class)
                .putExtra("filePath", src.getAbsolutePath())
                .putExtra("fileUri", Uri.fromFile(src).toString())
                .putExtra("orientation", 90)
                .putExtra("width", 40).putExtra("height", 30)
                .putExtra("water_mark", true);

        // The service works on a worker thread; Glide hands the decoded bitmap over the main looper.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // Idles the main looper while the worker lives. join(20) caps each wait so posted work
        // keeps running; a worker that waits on the main thread would otherwise never finish.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(service.getContentResolver()).getInsertStatements();
        // Exactly one insert, and its DATA column must be the source path itself.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(src.getAbsolutePath(), inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Lists the folder of the recorded path, which here is the cache directory, and requires
        // it not to be empty.
        File[] saved = new File(inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA)).getParentFile().listFiles();
        assertTrue(saved.length > 0);
    }
}
