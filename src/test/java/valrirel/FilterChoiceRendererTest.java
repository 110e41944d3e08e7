package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cartoon.filter.download.Filter;
import app.crop.panel.frame.bitmap.AdCallback;
import app.editor.panel.edit.view.tool.FilterPanelListener;
import app.ui.page.model.PageState;

/**
 * The photo editor opened on a filter group: the filter chosen in its filter panel, at the chosen
 * strength, is drawn onto the photo by the filter's colour table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterChoiceRendererTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theChosenFilterReachesThePhotoAtTheChosenStrength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(51, 102, 204));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A colour table that inverts every colour.
        File table = new File(app.getFilesDir(), "invert.cube");
        Files.write(table.toPath(), ("LUT_3D_SIZE 2\n1 1 1\n0 1 1\n1 0 1\n0 0 1\n"
                + "1 1 0\n0 1 0\n1 0 0\n0 0 0\n").getBytes(StandardCharsets.UTF_8));
        Filter invert = new Filter();
        invert.id = 2001;
        invert.name = "Invert";
        invert.onLineFilterPath = table.getAbsolutePath();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditActivity.startEditActivity(caller, file.getPath(), "gallery_page", "edit_page", 0, 0, "Portrait");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoEditActivity screen = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        assertEquals("Portrait", screen.editController.operation);
        AdCallback editor = screen.presenter;
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != null);
        Bitmap original = editor.forwardBitsO.getBackgroundBitmap();
        assertNotNull(original);

        // The filter panel's listener, as the editor registers it: it opens at strength 70.
        FilterPanelListener panel = (FilterPanelListener) screen.editController.getItem(new PageState(10004));
        panel.onShow();
        panel.onFilterSelected(invert);
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != original);
        Bitmap shown = editor.forwardBitsO.getBackgroundBitmap();
        assertNotSame(original, shown);
        // Nearest table entry (0, 0, 1) holds (255, 255, 0); 70% of the way there.
        assertEquals(Color.rgb(194, 209, 61), shown.getPixel(4, 4) | 0xFF000000);

        // Dragging the strength to 45 and letting go draws the filter again at 45%.
        panel.onIntensityChanged(45);
        panel.onIntensityCommitted();
        await(() -> editor.forwardBitsO.getBackgroundBitmap() != shown);
        assertEquals(Color.rgb(143, 171, 112), editor.forwardBitsO.getBackgroundBitmap().getPixel(4, 4) | 0xFF000000);
    }
}
