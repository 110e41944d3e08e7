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

import androidx.recyclerview.widget.RecyclerView;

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
import app.common.core.base.helper.ClickThrottle;
import app.display.hdr.device.ui.template.TemplateDetailLauncher;
import app.drawing.layers.LayerGroup;

/**
 * A template chosen on the detail page opens in the cutout editor with its photo slot: a double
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
        Field lastClick = ClickThrottle.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        CutoutEditActivity.lastClickTime = 0;
        LocalBackend.start();

        TemplateDetailLauncher.openTemplateDetail(application, "501", "7", "Hot");
        Intent detailIntent = shadowOf(application).getNextStartedActivity();
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, detailIntent).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_template);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        detail.findViewById(R.id.ll_next).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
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

        // Save opens the done page for the template's work.
        app.camera.order.ScanThrottle.lastTimedAllowTime = 0;
        activity.findViewById(R.id.cutout_edit_save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.page.taskResult, done.getStringExtra("image_path"));
        assertNotNull(android.graphics.BitmapFactory.decodeFile(activity.page.taskResult));
    }
}
