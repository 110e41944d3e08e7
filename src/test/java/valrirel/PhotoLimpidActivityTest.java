package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.bramerel.edit.free.vip.VipBuyActivity;

import app.ui.login.base.manager.LoginManager;
import app.ui.login.base.result.Record;
import standin.face.SharedFaceServer;

/**
 * The photo clarity page as a signed-in user opens it with a photo: the photo goes to the repair
 * service (the face server stand-in on 127.0.0.1), the clearer picture comes back into the
 * comparison, and save opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLimpidActivityTest {

    @AfterClass
    public static void dropHostSettings() throws Exception {
        // The host settings written here stay cached for the process: later tests read the asset's.
        java.lang.reflect.Field files = app.cache.broadcast.base.AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((java.util.Map<?, ?>) files.get(app.cache.broadcast.base.AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutAPhotoThePageSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoLimpidActivity.class);
        PhotoLimpidActivity activity = Robolectric.buildActivity(PhotoLimpidActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("请更换一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAccountThePhotoWaitsForTheVipPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "limpid_locked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(context, PhotoLimpidActivity.class);
        intent.putExtra("image_path", photo.getPath());
        PhotoLimpidActivity activity = Robolectric.buildActivity(PhotoLimpidActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipBuyActivity.class.getName(), next.getComponent().getClassName());
        ComparePhotoView compare = activity.findViewById(com.lanlevel.cameraaccts.R.id.comparePhotoView);
        assertNull(compare.sourceBitmap);
    }

    @Test
    public void signedInUserGetsTheClearerPhotoAndSavesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            out.write(("tricks.host=" + SharedFaceServer.get().baseUrl() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        app.cache.broadcast.base.AppContext.INSTANCE.onFileUpdated("camera_common_host.prop");
        Record record = new Record();
        record.userId = "u1";
        LoginManager.save(context, record);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(160, 160, 160));
        File photo = new File(context.getCacheDir(), "limpid_page.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        Intent intent = new Intent(context, PhotoLimpidActivity.class);
        intent.putExtra("image_path", photo.getPath());
        intent.putExtra("form_source", "home");
        PhotoLimpidActivity activity = Robolectric.buildActivity(PhotoLimpidActivity.class, intent).setup().get();
        ComparePhotoView compare = activity.findViewById(com.lanlevel.cameraaccts.R.id.comparePhotoView);
        waitFor(() -> compare.sourceBitmap != null);
        assertNotNull(compare.sourceBitmap);
        // The repair raises the contrast: the light grey comes back lighter.
        assertTrue(Color.red(compare.sourceBitmap.getPixel(16, 16)) > 165);

        activity.findViewById(com.lanlevel.cameraaccts.R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.hasExtra("no_market_original_bitmap_cache_file_path")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(photo.getPath(), next.getStringExtra("image_path"));
    }
}
