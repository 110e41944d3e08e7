package app.photo.camera.editor.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import com.filter.camera.lite.tricks.BitmapLoader;
import com.filter.camera.lite.tricks.BlurBitmapProcessor;

import java.util.concurrent.ExecutionException;

/**
 * The helper a cartoon page is built with: it loads the picture handed over under the page's key
 * and blurs it behind the result (the tricks' BlurBitmapProcessor), as the page asks
 * FaceEffectManager's loader.
 */
public class CartoonHelper implements BitmapLoader {
    private final BlurBitmapProcessor processor = new BlurBitmapProcessor();

    @Override
    public Bitmap loadBitmap(Context context, String fileName) throws InterruptedException, ExecutionException {
        return processor.loadBitmap(context, fileName);
    }

    @Override
    public Bitmap applyFilter(Context context, Bitmap bitmap, int colorFilter) {
        return processor.blur(context, bitmap, colorFilter);
    }
}
