/*
 * Saves bitmaps to files and decodes base64 data strings into bitmaps. Decoded bitmaps go into one
 * static LruCache keyed by the full input string, so repeated decodes of the same string return
 * the cached bitmap. The cache and its capacity are created lazily on the first decodeBase64 call
 * and then shared by all later calls.
 */
package app.collage.share.camera.editor.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import app.bitmap.util.BitmapUtils;
import app.camera.order.ImageSaver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringUtils {
    /**
     * Null until the first decodeBase64 call creates it.
     */
    public static LruCache<String, Bitmap> cache;
    public static final StringUtils INSTANCE = new StringUtils();
    /**
     * Capacity in kilobytes; zero means not yet computed.
     */
    public static int maxSize;

    public final String saveBitmap(Context context, Bitmap bitmap, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // A null or empty path writes nothing and returns the empty string instead of a path.
        if (str != null && !(str.length() == 0)) {
            BitmapUtils.compressToFile(bitmap, str, 100);
            File file = new File(str);
            ImageSaver.savePng(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
            // The media scanner broadcast makes the saved file visible to gallery apps.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            return str;
        }
        return "";
    }

    public final Bitmap decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "base64Data");
        if (maxSize == 0) {
            // One eighth of the heap, in kilobytes
            maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        }
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(maxSize) {
                @Override // android.util.LruCache
                public int sizeOf(String str, Bitmap bitmap) {
                    Intrinsics.checkNotNull(bitmap);
                    // Sizes are counted in kilobytes to match maxSize, so a 1000×1000 bitmap at 4
                    // bytes per pixel counts as 4000000 / 1024 = 3906.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            LruCache<String, Bitmap> lruCache = cache;
            bitmap = lruCache != null ? lruCache.get(str) : null;
            // A cache hit skips decoding entirely.
            if (bitmap == null) {
                // The encoded payload follows the first comma of the data string
                byte[] decode = Base64.decode(StringsKt.split(str, new String[]{","}, false, 0).get(1), 0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Each dimension is halved, so a 2000×1000 image decodes to 1000×500, a quarter of
                // the pixels.
                options.inSampleSize = 2;
                options.inTempStorage = new byte[5242880];
                inputStream = new ByteArrayInputStream(decode);
                SoftReference softReference = new SoftReference(BitmapFactory.decodeStream(inputStream, null, options));
                bitmap = (Bitmap) softReference.get();
                softReference.clear();
                LruCache<String, Bitmap> lruCache2 = cache;
                if (lruCache2 != null) {
                    // LruCache rejects null values by throwing, so a failed decode reaches the
                    // catch and returns null.
                    lruCache2.put(str, bitmap);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the method returns whatever bitmap was set, usually
            // null.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Garbage collection is requested on every call, including cache hits.
            System.gc();
        }
        return bitmap;
    }
}
