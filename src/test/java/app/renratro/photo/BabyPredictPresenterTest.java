/*
 * Drives BabyPredictPresenter through a recording Screen that implements PreviewView2 and captures
 * the texts it shows and the paths it sets as the top background. One test asks to generate with
 * no photos picked. The other saves a plain white PNG, selects it as the top photo and polls until
 * a tip appears, then checks that the refusal tip was shown and that the path was neither
 * displayed nor stored.
 */
package app.renratro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mitetix.PreviewView2;

@RunWith(RobolectricTestRunner.class)
public class BabyPredictPresenterTest {

    /** Records the tips the presenter shows; its context is a live activity. */
    static final class Screen implements PreviewView2 {
        /**
         * A resumed activity, so getViewContext gives the presenter a context that can resolve
         * strings and resources.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> texts = new ArrayList<>();
        final List<String> tops = new ArrayList<>();

        public void showAnimation() { }
        public void hideAnimation() { }
        /**
         * Only showText and showBackground record anything; the other callbacks are empty so the
         * presenter can call them freely.
         */
        public void showText(String text) { texts.add(text); }
        public void showPrivacy() { }
        public void showBackground(String path) { tops.add(path); }
        public void showPreview(String path) { }
        public void onPageChanged(int index) { }
        public void trackEvent(String path, Map<String, String> params) { }
        public void showMessage(String message) { }
        public Context getViewContext() { return activity; }
        public void showLoading() { }
        public void hideLoading() { }
        public void onShown() { }
        public void onHidden() { }
    }

    /** Generating before both parents' photos are picked asks for both. */
    @Test
    public void generateWithoutBothPhotosAsksForThem() {
        Screen screen = new Screen();
        BabyPredictPresenter presenter = new BabyPredictPresenter();
        presenter.attachView(screen);
        presenter.onGenerateClick();
        // Exactly one text must appear, the a04 string.
        assertEquals(List.of(screen.activity.getString(R.string.a04)), screen.texts);
    }

    /** A picked photo without a face is refused with the app's own tip and is not kept. */
    @Test
    public void photoWithoutFaceIsRefused() throws Exception {
        Screen screen = new Screen();
        File photo = new File(screen.activity.getCacheDir(), "wall.png");
        // A 120x160 all-white bitmap saved as a PNG, so the face check sees a blank image.
        Bitmap wall = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wall.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BabyPredictPresenter presenter = new BabyPredictPresenter();
        presenter.attachView(screen);
        // The result is awaited below rather than checked at once.
        presenter.onTopImageSelected(photo.getAbsolutePath());
        // Polls up to 200 times, sleeping 50 ms and idling the main looper each time, which is
        // about ten seconds, until the first tip shows.
        for (int i = 0; i < 200 && screen.texts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(screen.activity.getString(R.string.a01)), screen.texts);
        // No background was set and topPath stays null, so the refused photo is not kept.
        assertTrue(screen.tops.isEmpty());
        assertNull(presenter.topPath);
    }
}
