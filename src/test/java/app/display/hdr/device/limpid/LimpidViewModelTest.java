/*
 * Runs StringDecoder's two-step flow against a local face server. The test points tricks.host at
 * the server and writes a flat grey JPEG. It uploads the photo and waits for the upload result,
 * then asks for the change result and downloads the returned address to check that the pixels
 * became lighter. The host-settings cache in AppContext is shared process state, which the class
 * cleanup clears. waitFor bridges background work and main-looper delivery by idling and sleeping
 * in turns.
 */
package app.display.hdr.device.limpid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import kotlin.Pair;
import standin.face.SharedFaceServer;

/**
 * The photo clarity page's view model: the photo goes up to the repair service (the face server
 * stand-in on 127.0.0.1), the model polls the record and hands on the clearer picture's address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LimpidViewModelTest {

    /**
     * Reflection is needed because the map field is private; only the one key is removed, and
     * other cached files stay in place.
     */
    @AfterClass
    public static void dropHostSettings() throws Exception {
        // The host settings written here stay cached for the process: later tests read the asset's.
        java.lang.reflect.Field files = app.cache.broadcast.base.AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((java.util.Map<?, ?>) files.get(app.cache.broadcast.base.AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    /**
     * Polls up to 500 times, 20 ms apart, for about 10 seconds at most. On timeout it returns
     * without error, and the asserts after it fail on the null value. Each pass idles the main
     * looper so that values posted there become visible.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void uploadedPhotoComesBackClearer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the settings file into the app's files directory with tricks.host set to the
        // server's base URL, then calls onFileUpdated so the cached settings pick up the new host.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        // A 32 by 32 image filled with grey 160 gives a known channel value; the final check needs
        // red above 165 at the centre pixel (16,16), more than 5 levels lighter.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(160, 160, 160));
        File photo = new File(context.getCacheDir(), "limpid.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        StringDecoder model = new StringDecoder();
        model.uploadFile(photo.getPath());
        // The upload result pairs an id string with an integer code. The test expects code 0 and a
        // non-null id, and passes that id on.
        waitFor(() -> model.getUploadResult().getValue() != null);
        Pair<String, Integer> upload = model.getUploadResult().getValue();
        assertEquals(0, (int) upload.getSecond());
        assertNotNull(upload.getFirst());

        // The overload that takes an id starts the lookup, and the no-argument getChangeResult
        // returns the observable that is polled for the address.
        model.getChangeResult(upload.getFirst());
        waitFor(() -> model.getChangeResult().getValue() != null);
        String url = model.getChangeResult().getValue();
        assertNotNull(url);
        Bitmap result;
        // Fetches the returned address directly with URL.openStream and decodes the bytes as a
        // bitmap.
        try (InputStream in = new URL(url).openStream()) {
            result = BitmapFactory.decodeStream(in);
        }
        // The repair raises the contrast: light grey comes back lighter.
        assertTrue(Color.red(result.getPixel(16, 16)) > 165);
    }
}
