package app.crop.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import app.bitmap.util.BitmapUtils;

/**
 * The engine a crop request renders files with (FontPreviewRenderer's step): reads the input picture, turns it by
 * the rotation, scales it to the size and writes it to the output file, as PNG for format 2 (circle crops keep
 * their transparency) and as JPEG otherwise.
 */
public class RenderEngine {

    public static final RenderEngine DEFAULT = new RenderEngine();

    public void render(String input, String output, int rotation, int format, int height, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(input);
        if (bitmap == null) {
            return;
        }
        // Rotation -1 means none was given.
        bitmap = BitmapUtils.rotateBitmap(bitmap, Math.max(rotation, 0));
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(format == 2 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }
}
