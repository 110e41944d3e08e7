package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The portrait blur page (BlurMaskView2): on a photo it picks the person and blurs the rest with
 * its default blur. (RenderScript does not blur on the host, so the blurred shade is not checked.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitBlurTest {

    @Test
    public void picksThePersonAndBlursTheRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlurMaskView2 page = new BlurMaskView2(activity, null);
        activity.setContentView(page, new ViewGroup.LayoutParams(400, 400));
        // A dark figure on a white ground.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 12; x < 28; x++) {
            for (int y = 12; y < 28; y++) {
                photo.setPixel(x, y, Color.BLACK);
            }
        }
        page.setOriginBitmap(photo);

        boolean[] picked = new boolean[1];
        page.setMaskCallback(found -> {
            picked[0] = found;
            return null;
        });
        waitFor(() -> page.maskBitmap != null);
        page.showBlurMask();
        waitFor(() -> page.maskEditor.overlayBitmap != null);

        // The figure is picked as the person; the blur goes to the ground around it.
        assertTrue(picked[0]);
        assertEquals(255, Color.alpha(page.maskBitmap.getPixel(20, 20)));
        assertEquals(0, Color.alpha(page.maskBitmap.getPixel(5, 5)));
        assertEquals(Color.BLACK, page.getMaskedBitmap().getPixel(13, 20));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
