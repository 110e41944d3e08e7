package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.display.hdr.device.ShareContext;
import app.drawing.layers.LayerGroup;

/**
 * A template handed to the cutout editor's launcher opens with its photo slot: a double
 * tap on the slot opens the picker, the picked photo fills it, and Save opens the done page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTemplateFillTest {

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theTemplatesPhotoSlotIsFilledFromThePickerAndSaved() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CutoutEditActivity.lastClickTime = 0;
        LocalBackend.start();

        // The template as the detail page's list hands it to the editor's launcher.
        app.download2.sticker.resource.model.AppContext template = new app.download2.sticker.resource.model.AppContext(
                new org.json.JSONObject("{\"id\":\"501\",\"name\":\"Beach\","
                        + "\"templateUrl\":\"http://localhost:18080/cloud/cutout_501.zip\"}"), 7, "Hot");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutoutEditActivity.launchFromTemplate(caller, new ShareContext(), template);
        Intent editIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), editIntent.getComponent().getClassName());

        // The editor downloads the template and lays out its photo slot; no done page yet.
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, editIntent).setup().visible().get();
        waitFor(() -> activity.page.selectedSticker != null);
        LayerGroup slot = activity.page.selectedSticker;
        assertEquals(5, slot.getEdgeState().type);
        assertTrue(activity.page.stickerEditView.getStickerView().getLayersList().contains(slot));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A double tap on the slot opens the picker; the picked photo fills the slot.
        activity.page.layerListener.onLayerActivated(slot);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(1011, pick.requestCode);
        assertEquals(pick.intent, shadowOf(activity).getNextStartedActivity());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File file = new File(application.getCacheDir(), "fill.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(40, slot.getBitmap().getWidth());
        assertEquals(Color.GREEN, slot.getBitmap().getPixel(5, 5));

        // Save of a VIP member (the cutout save is locked for others) opens the done page for the
        // template's work.
        application.getSharedPreferences("vip_status_sp", android.content.Context.MODE_PRIVATE).edit()
                .putInt("key_vip_status", 1)
                .putLong("key_vip_end_time", System.currentTimeMillis() + 3_600_000L).commit();
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(R.id.cutout_edit_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.page.taskResult, done.getStringExtra("image_path"));
        assertNotNull(android.graphics.BitmapFactory.decodeFile(activity.page.taskResult));
    }
}
