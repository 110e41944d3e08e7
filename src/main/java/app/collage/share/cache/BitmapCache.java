package app.collage.share.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the picture a web page hands over and writes it to a file for sharing.
 */
public final class BitmapCache {
    public static final BitmapCache INSTANCE = new BitmapCache();

    /**
     * The picture behind path: a data url ("data:image/...;base64,...") is decoded, any other
     * value is read as a file path. Null when nothing can be decoded.
     */
    public final Bitmap load(String path) {
        int comma = path.indexOf("base64,");
        if (path.startsWith("data:") && comma >= 0) {
            byte[] bytes = Base64.decode(path.substring(comma + "base64,".length()), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as a JPEG to path. */
    public final void save(Context context, Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
