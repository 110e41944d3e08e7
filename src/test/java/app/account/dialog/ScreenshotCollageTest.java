package app.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.gallery.picker.select.data.LayerStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.Picture;
import tools.StartApp;
import valrirel.DeepLinkRouterActivity;
import valrirel.MediaSelectActivity;
import valrirel.PuzzleEditActivity;

/** The collage link opens the picker, and the photos picked there go on to the collage editor. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotCollageTest {

    @Test
    public void collageLinkTakesThePickedPhotosToTheCollageEditor() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = StartApp.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://routes.app.example/collage")));
        Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());

        SelectionHelper helper = AppComponents.setup(LayerStack.INSTANCE.getTop().getConfig());
        Activity pickerScreen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Picture> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            Picture picture = new Picture(app);
            picture.path = path;
            picked.add(picture);
            helper.bitmaps.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        helper.setChooserResult(pickerScreen, picked, false);

        Intent editor = shadowOf(pickerScreen).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), editor.getComponent().getClassName());
    }
}
