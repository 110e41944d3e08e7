/*
 * Checks that the wallpaper renderer's first frame copies the system wallpaper onto the engine
 * surface. The test stores a solid red bitmap as the system wallpaper. It then gives
 * SurfaceRenderer a fake SurfaceHolder whose canvas draws into a plain bitmap and whose post step
 * releases a latch. The renderer is told of the surface change and creation around building the
 * RenderThread, and the thread is started. The test waits for one posted frame before checking a
 * pixel.
 */
package app.surface.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The set dynamic wallpaper's engine renders as DynamicWallpaper wires it (SurfaceRenderer on a RenderThread):
 * the first frame shows the phone's own wallpaper, read through WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicWallpaperRenderTest {

    @Test
    public void theDynamicWallpaperShowsThePhonesWallpaper() throws Exception {
        // The wallpaper is twice the screen size in each direction and all one colour, so the
        // screen's centre has to come out red whatever scaling or cropping the renderer applies.
        Bitmap phoneWallpaper = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        phoneWallpaper.eraseColor(Color.RED);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .setBitmap(phoneWallpaper, null, true, WallpaperManager.FLAG_SYSTEM);

        Bitmap screen = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        // One count is enough: the first unlockCanvasAndPost opens the latch, so the test waits
        // for exactly one posted frame.
        CountDownLatch posted = new CountDownLatch(1);
        SurfaceHolder holder = new Holder(screen, posted);
        BaseSurfaceRenderer renderer = new SurfaceRenderer(holder);
        renderer.onSurfaceChanged(holder);
        RenderThread renderThread = new RenderThread(renderer);
        // onSurfaceCreated is delivered after the thread object exists but before start(),
        // following the wiring the class comment names.
        renderer.onSurfaceCreated(holder);
        renderThread.start();
        try {
            // await returns false after ten seconds without a posted frame, which fails the test
            // instead of hanging it.
            assertTrue(posted.await(10, TimeUnit.SECONDS));
        } finally {
            // quit runs in finally so the render thread stops even when the wait times out or the
            // assertion throws.
            renderThread.quit();
        }
        // (10, 20) is the centre of the 20x40 screen bitmap.
        assertEquals(Color.RED, screen.getPixel(10, 20));
    }

    /** The engine's surface: a canvas on a bitmap, valid while the test runs. */
    private static final class Holder implements SurfaceHolder {
        private final Bitmap screen;
        private final CountDownLatch posted;
        /**
         * An anonymous Surface whose isValid always answers true, so the renderer sees a usable
         * surface for the whole test.
         */
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        Holder(Bitmap screen, CountDownLatch posted) {
            this.screen = screen;
            this.posted = posted;
        }

        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Each lock wraps the same screen bitmap in a new Canvas, so everything drawn lands in the
         * bitmap the test reads afterwards.
         */
        @Override public Canvas lockCanvas() { return new Canvas(screen); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted.countDown(); }
        /**
         * Reports the bitmap's 20x40 size as the surface frame.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
        @Override public Surface getSurface() { return surface; }
    }
}
