/*
 * Writes bitmaps to JPEG or PNG files and can register them with the media index. Most JPEG writes
 * go through saveBitmapWithQuality, which opens a stream via MediaFiles, encodes with
 * BitmapCompressor and closes the stream; only then, if asked, does it call the camera-order
 * saveJpeg helper and broadcast a media-scanner request. The static helpers pick a cache or image
 * path and may first round corners on a mutable copy. The instance form holds values set by the
 * constructor and applies them in save().
 */
package app.imaging;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import app.bitmap.util.BitmapUtils;
import app.share.core.ShareManager;
import app.main.common.camera.codec.BitmapCompressor;
import app.camera.order.MediaFiles;
import app.camera.order.CameraPrefs;

public class ImageSaver {
    private static final String savedFormat = ".jpg";
    public Bitmap bitmap;
    /**
     * Passed to saveBitmap as indexFlag by save(); scanning itself is always on there.
     */
    public boolean scanAfterSave;
    public Context context = null;
    private String path;

    public ImageSaver(Context context, String path, Bitmap bitmap, boolean scanAfterSave) {
        this.context = context;
        this.bitmap = bitmap;
        this.path = path;
        this.scanAfterSave = scanAfterSave;
    }

    /**
     * Decodes the source file, rewrites it to outputPath as a quality-100 JPEG without scanning,
     * and then, if indexAndScan is set, indexes the output and requests a media scan.
     */
    public static void saveFileFromPath(Context context, String path, String outputPath, boolean indexAndScan) {
        try {
            Bitmap decoded = BitmapFactory.decodeFile(path);
            saveBitmap(context, decoded, outputPath, false, false);
            if (indexAndScan) {
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                try {
                    // Orientation is read from the source path, not the output, and defaults to 1
                    // when the tag is absent; for example, a 4000x3000 decode tagged 6 is indexed
                    // as 3000x4000.
                    switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                        case 6:
                        case 8:
                            // Rotated by 90 or 270 degrees: swap the reported dimensions
                            int swap = height;
                            height = width;
                            width = swap;
                            break;
                    }
                } catch (Exception ignored) {
                }
                File file = new File(outputPath);
                app.camera.order.ImageSaver.saveJpeg(file, context, width, height, 0, false);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            }
        } catch (Exception e) {
            // Logs ShareManager's last recorded error, not the caught exception.
            ShareManager.getInstance().logEvent("save_file_error", null, String.valueOf(ShareManager.getCurrent().getLastError()));
        }
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String path, boolean indexFlag, boolean scan) {
        saveBitmapWithQuality(context, bitmap, path, indexFlag, scan, 100);
    }

    /**
     * Writes the bitmap to the given path; when scan is set, the file is indexed and a media scan is requested.
     */
    public static void saveBitmapWithQuality(Context context, Bitmap bitmap, String path, boolean indexFlag, boolean scan, int jpegQuality) {
        try {
            File file = new File(path);
            FileOutputStream stream = MediaFiles.openOutputStream(context, path);
            try {
                // Offset 0 and the bitmap's full size are passed, so the whole image is encoded.
                BitmapCompressor.encode(bitmap, stream, 0, bitmap.getWidth(), bitmap.getHeight(), jpegQuality);
                stream.flush();
            } finally {
                // Closing in finally releases the stream even when encoding throws, and the scan
                // below runs only after the file is closed.
                stream.close();
            }
            if (scan) {
                // Indexing gets the in-memory width and height, not values read back from the
                // file.
                app.camera.order.ImageSaver.saveJpeg(file, context, bitmap.getWidth(), bitmap.getHeight(), 0, indexFlag);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            }
        } catch (Exception e) {
            ShareManager.getInstance().logEvent("save_file_error", null, String.valueOf(ShareManager.getCurrent().getLastError()));
        }
    }

    public static String saveToJpg(Context context, Bitmap bitmap) {
        String tempPath = MediaFiles.createCacheImagePath(context.getApplicationContext(), ".jpg");
        // Scanning is off, so no media-scanner broadcast is sent for this file.
        saveBitmap(context, bitmap, tempPath, false, false);
        return tempPath;
    }

    public static String saveJpegAndScan(final Context context, final Bitmap bitmap) {
        String saveImagePath = MediaFiles.createImagePath(context.getApplicationContext(), savedFormat);
        if (CameraPrefs.getInstance().isWaterMarkEnabled()) {
            // A mutable ARGB_8888 copy is edited so the caller's bitmap stays unchanged.
            Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.roundBitmapCorners(bmp, bmp.getWidth(), bmp.getHeight(), 0, context.getApplicationContext());
            BitmapUtils.saveBitmapToFile(context, bmp, saveImagePath, 100);
            // This branch writes through BitmapUtils rather than saveBitmap, so it indexes and
            // broadcasts on its own. The copy has the same size as the original, so the original's
            // dimensions are used.
            app.camera.order.ImageSaver.saveJpeg(new File(saveImagePath), context, bitmap.getWidth(), bitmap.getHeight(), 0, false);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(saveImagePath))));
        } else {
            saveBitmap(context, bitmap, saveImagePath, false, true);
        }
        return saveImagePath;
    }

    public static String saveWithEffect(Context context, Bitmap bitmap) {
        Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtils.roundBitmapCorners(bmp, bmp.getWidth(), bmp.getHeight(), 0, context.getApplicationContext());
        String lastImagePath = MediaFiles.createCacheImagePath(context.getApplicationContext(), savedFormat);
        ImageSaver.saveBitmap(context, bmp, lastImagePath, false, false);
        return lastImagePath;
    }

    /**
     * Saves as PNG or JPEG depending on isPng.
     */
    /** Saves the bitmap to a new file, as saveAsFormat; returns its path, or null. */
    public static String saveFileFromPath(Context context, Bitmap bitmap, boolean isPng) {
        return saveAsFormat(context, bitmap, isPng);
    }

    public static String saveAsFormat(Context context, Bitmap bitmap, boolean isPng) {
        // Returns the path whether or not the write succeeded. PNG goes through BitmapUtils, and
        // JPEG goes through saveBitmap at quality 100 with no scan.
        String path = MediaFiles.createCacheImagePath(context.getApplicationContext(), isPng ? ".png" : ".jpg");
        if (isPng) {
            BitmapUtils.saveBitmap(bitmap, path);
        } else {
            saveBitmap(context, bitmap, path, false, false);
        }
        return path;
    }

    /**
     * Writes the instance's bitmap to its path with scanning always on and scanAfterSave as the
     * index flag, then returns the path unchanged.
     */
    public String save() {
        String saveImagePath = path;
        try {
            saveBitmap(context, bitmap, saveImagePath, scanAfterSave, true);
        } catch (OutOfMemoryError e) {
            // saveBitmapWithQuality catches only Exception, so an OutOfMemoryError reaches this
            // point and leads to one more call with the same arguments.
            saveBitmap(context, bitmap, saveImagePath, scanAfterSave, true);
        } catch (Exception e) {
            saveBitmap(context, bitmap, saveImagePath, scanAfterSave, true);
        }
        return saveImagePath;
    }
}
