package app.studio.core.feature.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.studio.core.feature.cutout.menu.StickerView;
import app.ui.camera.feature.edit.contract.CutoutEditHost;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;

/**
 * The cutout edit page as its screen opens it: a picked photo is cut by the cut page over it and
 * the cut lands on the page's sticker canvas as a layer of its own, which the layer list reports.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditPageTest {

    private static final class RecordingHost implements CutoutEditHost {
        Integer page;

        @Override public Intent getIntentFor(String requestType, String uniqueId, String adId, boolean loadOk,
                CutoutResult result) {
            return null;
        }

        @Override public void onPageChanged(int current) {
            page = current;
        }
    }

    @Test
    public void pickedPhotoIsCutOntoTheCanvas() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Bitmap subject = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        subject.eraseColor(Color.RED);
        new Canvas(picture).drawBitmap(subject, 25, 25, null);
        File file = new File(activity.getCacheDir(), "subject.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CutoutEditPage page = new CutoutEditPage(activity, new StickerView(), null, false);
        View view = page.createView(activity.getLayoutInflater());
        activity.setContentView(view);
        RecordingHost host = new RecordingHost();
        page.attach(host);
        page.onPickImage(file.getPath(), false, 0);

        long end = System.currentTimeMillis() + 20000;
        while (page.selectedSticker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        LayerGroup cut = page.selectedSticker;
        assertNotNull(cut);
        assertTrue(page.stickerEditView.getStickerView().getLayersList().contains(cut));
        assertEquals(30, cut.getBitmap().getWidth());
        assertEquals(Color.RED, cut.getBitmap().getPixel(15, 15));
        // The cut page is gone once its cut is delivered, and the page shows the canvas.
        assertEquals(null, page.cutPage);
        assertEquals(View.GONE, page.cutContainer.getVisibility());

        // Tapping the layer selects it through the page's listener and the layer list tells the
        // screen.
        page.layerListener.onLayerAction(1, cut);
        Layer current = page.stickerEditView.getStickerView().getSelectedLayer();
        assertEquals(cut, current);
    }
}
