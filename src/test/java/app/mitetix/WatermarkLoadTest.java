package app.mitetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.broadcast.base.AppContext;
import valrirel.CameraActivity;

/** A watermark page on the camera screen whose picture can't be had gives up and goes back. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkLoadTest {

    public static class Page extends BaseWatermarkFragment {
        public void onAdLoaded() { }
        public void onClick() { }
        public void onFailed() { }
        public void onImpression() { }
        public void onWatermarkApplied() { }
        public void showBitmap(Bitmap bitmap) { }
    }

    @Test
    public void missingPictureMarksTheFailureAndLeavesTheScreen() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("key_str", "no-such-picture");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(page, "watermark").commitNow();
        page.readArguments();

        page.loadWatermarkAsync();
        long deadline = System.currentTimeMillis() + 10000;
        while (page.resultCode != -1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(-1, page.resultCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPictureLeavesTheScreenWhileAdsAreSwitchedOff() throws Exception {
        // The cloud switches ads off: any value but 0.
        AppContext.INSTANCE.updateValues(Collections.singletonMap("uPw8rm4", "1"));
        try {
            missingPictureMarksTheFailureAndLeavesTheScreen();
        } finally {
            AppContext.INSTANCE.updateValues(Collections.singletonMap("uPw8rm4", "0"));
        }
    }
}
