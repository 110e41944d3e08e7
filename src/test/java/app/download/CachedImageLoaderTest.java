package app.download;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;

/** The downloaded image's decode size follows the view it is loaded into. */
public class CachedImageLoaderTest {

    @Test(timeout = 20000)
    public void aViewNotYetLaidOutGetsTheImageAtFullSize() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 1000;
        bounds.outHeight = 800;

        assertEquals(1, CachedImageLoader.ImageLoadTask.computeSampleOptions(bounds, 0).inSampleSize);
        assertEquals(4, CachedImageLoader.ImageLoadTask.computeSampleOptions(bounds, 200).inSampleSize);
    }
}
