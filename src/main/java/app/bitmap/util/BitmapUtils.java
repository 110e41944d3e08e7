/*
 * Decodes images from file paths or byte arrays into bitmaps that are reduced in size and turned
 * upright by their EXIF rotation, and adds helpers to rotate, tint, test for transparency, save
 * and convert drawables. Each decoding method first reads only the image bounds and swaps the
 * target width and height for a 90 or 270 degree rotation. It then picks an inSampleSize from the
 * size ratio, doubles it until both sides fit a limit, decodes, and passes a BitmapFactory result
 * to rotateBitmap. saveBitmapToFile and compressToFile log failures through ShareManager instead
 * of throwing.
 */
package app.bitmap.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;

import app.sizing.AspectRatio;
import app.camera.order.MediaFiles;
import app.main.common.camera.codec.BitmapCompressor;
import app.share.core.ContextHolder;
import app.share.core.ShareManager;

public class BitmapUtils {
    /**
     * Shared mutable option objects: a change made through either field by any caller affects
     * every later decode that uses it.
     */
    public static final BitmapFactory.Options ALPHA_OPTIONS = new BitmapFactory.Options();
    public static final BitmapFactory.Options ARGB_OPTIONS = new BitmapFactory.Options();

    static {
        // ALPHA_8 keeps only the alpha channel, one byte per pixel.
        ALPHA_OPTIONS.inPreferredConfig = Bitmap.Config.ALPHA_8;


        // Initialize alpha bitmap decoding options
        ALPHA_OPTIONS.inDither = false;
        // Mutable results can be drawn on with a Canvas.
        ALPHA_OPTIONS.inMutable = true;

        // Initialize ARGB bitmap decoding options
        ARGB_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;


        ARGB_OPTIONS.inDither = false;
        ARGB_OPTIONS.inMutable = true;
    }


    /**
     * Same as loadScaledBitmap with ARGB_8888 pixels.
     */
    public static Bitmap loadScaledArgbBitmap(String path, float w, float h, boolean modeLargerOrSmall) {
        return loadScaledBitmap(path, w, h, modeLargerOrSmall, Bitmap.Config.ARGB_8888);
    }

    /**
     * modeLargerOrSmall true takes the larger of the two side ratios, so it subsamples more; false
     * takes the smaller. Example: a 4000x3000 file, w 1000, h 800, no rotation: max gives 4, min
     * gives 3. The limit is 800, and 4000/4 = 1000 is still above it, so the loop doubles 4 to 8
     * (500x375) or 3 to 6 (667x500).
     */
    public static Bitmap loadScaledBitmap(
            String path, float w, float h, boolean modeLargerOrSmall, Bitmap.Config config) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled in.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);

        // Read as degrees, matching the 90 and 270 checks below; read errors give 0.
        int orien = readExifRotation(path);

        // The size limit is the requested height before any rotation swap
        final float maxSide = h;
        // outWidth and outHeight describe the stored, unrotated image, so the target sides are
        // swapped to compare like with like.
        if (orien == 90 || orien == 270) {
            float t = w;
            w = h;
            h = t;
        }

        // Determine how much to scale down the image
        int scaleFactor;
        if (modeLargerOrSmall) {
            scaleFactor = (int) Math.max(bmOptions.outWidth / w, bmOptions.outHeight / h);
        } else {
            scaleFactor = (int) Math.min(bmOptions.outWidth / w, bmOptions.outHeight / h);
        }

        // Decode the image file into a Bitmap sized to fill the view
        if (scaleFactor < 1) {
            // A source smaller than the target gives a ratio below 1; the clamp keeps full
            // resolution rather than a meaningless sample size.
            scaleFactor = 1;
        }
        // The limit applies to both sides, so the longer side of the decoded image ends up no
        // larger than maxSide.
        while ((float) bmOptions.outHeight / scaleFactor > maxSide
                || (float) bmOptions.outWidth / scaleFactor > maxSide) {
            scaleFactor *= 2;
        }
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inMutable = true;
        bmOptions.inPreferredConfig = config;

        // Returns null when the file cannot be decoded; rotateBitmap then returns null as well.
        Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);

        // An OutOfMemoryError during rotation leaves the unrotated decode in bitmap. One during
        // scaling leaves the rotated bitmap in place.
        try {
            bitmap = rotateBitmap(bitmap, orien);
            // Without subsampling, scale the decoded bitmap to the target size
            if (bitmap != null && scaleFactor == 1) {
                // Resize to fit target dimensions
                float imgRatio = AspectRatio.solveFirst(
                        0, 0,
                        bitmap.getWidth(), bitmap.getHeight()
                );
                float targetRatio = AspectRatio.solveFirst(0, 0, w, h);
                int scaledWidth = (int) AspectRatio.scaleAlong(h, imgRatio);
                int scaledHeight = (int) AspectRatio.scaleAcross(w, imgRatio);

                // When the image is relatively wider than the target, the width is pinned to w and
                // the height derived from the image ratio; otherwise the height is pinned to h.
                if (imgRatio > targetRatio) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) w, scaledHeight, true);
                    bitmap.recycle();
                    bitmap = scaled;
                } else {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) h, true);
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        } catch (OutOfMemoryError e) {
            // keep bitmap as is
        }

        return bitmap;
    }

    /**
     * Any exception or OutOfMemoryError while reading yields 0, so decoding continues without
     * rotation.
     */
    public static int readExifRotation(String path) {
        int orien = 0;
        try {
            orien = BitmapCompressor.readOrientation(MediaFiles.getFile(path));
        } catch (OutOfMemoryError | Exception e) {
            orien = 0;
        }
        return orien;
    }

    /**
     * Maps total device RAM to a size multiplier used by loadScaledBitmapSafe.
     */
    public static float memoryFactor(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        float factor = 1f;
        // totalMem is in bytes and the long division truncates to whole GiB before the cast, so a
        // device reporting 5.9 GiB counts as 5.
        double ramGb = (float) (memInfo.totalMem / (1024 * 1024 * 1024));

        // With whole numbers the thresholds 4.8, 3.2 and 2.4 work out as: 5 GiB or more gives 1.3,
        // 4 gives 1.2, 3 gives 1.1, 2 or less gives 1.
        if (ramGb > 6 * .8) {
            factor = 1.3F;
        } else if (ramGb > 4 * .8) {
            factor = 1.2F;
        } else if (ramGb > 3 * .8) {
            factor = 1.1F;
        }
        return factor;
    }


    /**
     * Writes PNG; Android ignores the quality value for this lossless format.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return compressToFile(bitmap, path, 100);
    }

    /**
     * Always uses the smaller side ratio and allows a larger limit on devices with more RAM. If
     * BitmapFactory cannot decode the file, the method falls back to Glide. There is no rescale
     * step after decoding.
     */
    public static Bitmap loadScaledBitmapSafe(
            final String path, float w, float h,
            final Context context) {
        // Example: factor 1.2 with h 1000 gives a limit of 1200 pixels per side.
        final float factor = memoryFactor(context);
        Bitmap bitmap;
        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);

        int orien = readExifRotation(path);
        // The size limit is the requested height before any rotation swap
        final float maxSide = h * factor;
        if (orien == 90 || orien == 270) {
            float t = w;
            w = h;
            h = t;
        }

        // Determine how much to scale down the image
        int scaleFactor = (int)Math.min(bmOptions.outWidth  / w, bmOptions.outHeight / h);

        // Decode the image file into a Bitmap sized to fill the view
        if (scaleFactor < 1) {
            scaleFactor = 1;
        }
        while ((float) bmOptions.outHeight / scaleFactor > maxSide ||
                (float) bmOptions.outWidth / scaleFactor > maxSide) {
            scaleFactor *= 2;
        }
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inMutable = true;
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        bitmap = BitmapFactory.decodeFile(path, bmOptions);
        // Glide's get() blocks the calling thread, and neither its disk cache nor its memory cache
        // is used. The request size is the swapped target. The result is not passed through
        // rotateBitmap, and any exception leaves bitmap null.
        if (bitmap == null) {
            try {
                bitmap = Glide.with(context).asBitmap().load(path).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        skipMemoryCache(true).
                        submit((int) w, (int) h).get();
            } catch (Exception e) {}
        } else {
            bitmap = rotateBitmap(bitmap, orien);
        }

        return bitmap;
    }

    /**
     * Byte-array version of loadScaledBitmap, always decoding ARGB_8888. Its limit is 1.5 times h:
     * for h 800 a 4000x3000 image with w 1000 stops at sample size 4 (1000x750), where
     * loadScaledBitmap goes to 8.
     */
    public static Bitmap loadScaledBitmapFromBytes(
            final byte[] src,
            float w, float h, boolean modeLargerOrSmall) {
        // The size limit is 1.5 times the requested height before any rotation swap
        final double maxSide = h * 1.5;
        Bitmap bitmap;
        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // src must be non-null, since src.length is read here.
        BitmapFactory.decodeByteArray(src, 0, src.length, bmOptions);

        int orien = readExifRotationBytes(src);
        if (orien == 90 || orien == 270) {
            float t = w;
            w = h;
            h = t;
        }

        // Determine how much to scale down the image
        int scaleFactor;
        if (modeLargerOrSmall) {
            scaleFactor = (int) Math.max(bmOptions.outWidth / w, bmOptions.outHeight / h);
        } else {
            scaleFactor = (int) Math.min(bmOptions.outWidth / w, bmOptions.outHeight / h);
        }

        // Decode the image file into a Bitmap sized to fill the view
        if (scaleFactor < 1) {
            scaleFactor = 1;
        }
        while ((float) bmOptions.outHeight / scaleFactor > maxSide ||
                (float) bmOptions.outWidth / scaleFactor > maxSide) {
            scaleFactor *= 2;
        }
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inMutable = true;
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        bitmap = BitmapFactory.decodeByteArray(src, 0, src.length, bmOptions);

        try {
            bitmap = rotateBitmap(bitmap, orien);
            // Without subsampling, scale the decoded bitmap to the target size
            if (bitmap != null && scaleFactor == 1) {
                // Resize to fit target dimensions
                float imgRatio = AspectRatio.solveFirst(
                        0, 0,
                        bitmap.getWidth(), bitmap.getHeight()
                );
                float targetRatio = AspectRatio.solveFirst(0, 0, w, h);
                int scaledWidth = (int) AspectRatio.scaleAlong(h, imgRatio);
                int scaledHeight = (int) AspectRatio.scaleAcross(w, imgRatio);

                if (imgRatio > targetRatio) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) w, scaledHeight, true);
                    bitmap.recycle();
                    bitmap = scaled;
                } else {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) h, true);
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        } catch (OutOfMemoryError e) {
            // keep bitmap as is
        }

        return bitmap;
    }

    /**
     * The new int array is zero-filled, so every pixel starts fully transparent. w * h must be
     * positive, and the pixel array allocation briefly doubles the memory used.
     */
    public static Bitmap createBlankBitmap(int w, int h) {
        return Bitmap.createBitmap(new int[w * h], w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Rotates by orien degrees with bilinear filtering. A 90 degree turn of a 400x300 bitmap
     * yields 300x400. A null or recycled input gives null, and 0 gives the same instance back.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int orien) {
        if (bmp == null || bmp.isRecycled()) return null;

        if (orien == 0) return bmp;

        Matrix o = new Matrix();
        o.postRotate(orien);

        Bitmap n = Bitmap.createBitmap(
                bmp,
                0, 0, bmp.getWidth(), bmp.getHeight(),
                o, true
        );

        // The source is recycled only when a new bitmap was made, so callers must stop using bmp
        // and keep only the returned bitmap.
        if (n != bmp) bmp.recycle();
        return n;
    }

    /**
     * Swaps the sides for the ExifInterface rotate-90 and rotate-270 constants and derives a
     * corner size from the shorter side. Any Throwable in this work is swallowed, and bmp is
     * always returned.
     */
    public static Bitmap roundBitmapCorners(Bitmap bmp, int w, int h, int ori, Context ctx) {
        if (ori == ExifInterface.ORIENTATION_ROTATE_90
                || ori == ExifInterface.ORIENTATION_ROTATE_270) {
            int t = w;
            w = h;
            h = t;
        }

        try {
            int w1 = Math.min(w, h);
            int h1 = Math.min(w, h);
            Canvas canvas = new Canvas(bmp);


            // w1 and h1 both hold min(w, h), so this is the shorter side; for 400x300 it becomes
            // 300 * 0.1875 = 56.25, rounded to 56 below.
            float diameterDp = w1 < h1 ? w1 : h1;
            diameterDp *= 0.1875f;

            float FILL_FACTOR = AspectRatio.solveFirst(0, 0, 300, 138);
            AspectRatio.applyRadius((int) (diameterDp + 0.5f), FILL_FACTOR);
        }catch (Throwable ignored) {
            // do nothing as bmp already set
        }
        return bmp;
    }

    /**
     * Returns a new ARGB_8888 copy in which each pixel keeps the original alpha and takes the
     * given color, leaving bm untouched. A null or recycled input gives null.
     */
    public static Bitmap tintBitmap(Bitmap bm, int color) {
        if (bm == null || bm.isRecycled()) return null;

        Bitmap what = bm.copy(
                Bitmap.Config.ARGB_8888,
                true
        );

        what.setHasAlpha(true);
        Canvas canvas = new Canvas(what);
        // Clears the copy to transparent before bm is drawn onto it again.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.drawBitmap(bm, 0, 0, new Paint());

        // SRC_IN keeps the drawn alpha and replaces the color. With an opaque tint, a pixel at
        // alpha 128 becomes the tint at alpha 128, and fully transparent pixels stay transparent.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        canvas.restore();
        return what;
    }

    /**
     * Returns true when no pixel reaches alpha 245, so a single nearly opaque pixel makes it
     * false. A null bitmap counts as transparent.
     */
    public static boolean isMostlyTransparent(Bitmap bmp) {
        if (bmp == null) return true;

        int transparentThreshold = 245;

        Bitmap onDiet = bmp;

        // Larger bitmaps are first shrunk so the longer side is 50 pixels, e.g. 200x100 scales by
        // 0.25 to 50x25, which bounds the pixel scan. Filtering is off.
        if (onDiet.getWidth() > 50 || onDiet.getHeight() > 50) {
            final Matrix matrix = new Matrix();
            int w = 50;

            if (onDiet.getWidth() > onDiet.getHeight()) {
                matrix.postScale(
                        1f * w / onDiet.getWidth(),
                        1f * w / onDiet.getWidth()
                );
            } else {
                matrix.postScale(
                        1f * w / onDiet.getHeight(),
                        1f * w / onDiet.getHeight()
                );
            }

            onDiet = Bitmap.createBitmap(
                    onDiet,
                    0,
                    0,
                    onDiet.getWidth(),
                    onDiet.getHeight(),
                    matrix,
                    false
            );
        }

        int[] pixels = new int[onDiet.getWidth() * onDiet.getHeight()];
        int maximum = 0;

        onDiet.getPixels(
                pixels,
                0,
                onDiet.getWidth(),
                0,
                0,
                onDiet.getWidth(),
                onDiet.getHeight()
        );

        // Stops at the first pixel at or above the threshold; otherwise maximum ends as the
        // highest alpha seen.
        for (int k = 0; k < pixels.length; k++) {
            int alpha = Color.alpha(pixels[k]);

            if (alpha >= transparentThreshold) {
                maximum = alpha;
                break;
            } else if (alpha > maximum) {
                maximum = alpha;
            }
        }

        if (maximum < transparentThreshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Byte-array version of readExifRotation, with the same fallback to 0 on any error.
     */
    public static int readExifRotationBytes(final byte[] data) {
        int orien = 0;
        try {
            orien = BitmapCompressor.readOrientation(data);
        } catch (OutOfMemoryError | Exception e) {
            orien = 0;
        }
        return orien;
    }

    /**
     * Encodes through BitmapCompressor at the given quality to the location opened for
     * fileForLock. Errors are logged as save_file_error with the current last error, and the
     * caller is not told.
     */
    public static void saveBitmapToFile(
            final Context context,
            final Bitmap outputMap, String fileForLock,
            int quality) {
        try (final FileOutputStream fos = MediaFiles.openOutputStream(context, fileForLock)) {
            BitmapCompressor.encode(
                    outputMap, fos, 0,
                    outputMap.getWidth(), outputMap.getHeight(),
                    quality
            );

            fos.flush();
            fos.close();



        } catch (Exception e) {
            ShareManager.getInstance().logEvent("save_file_error", null,
                    String.valueOf(ShareManager.getCurrent().getLastError()));
        }
    }

    /** Writes the picture as JPEG at the quality given; false when it could not be written. */
    public static boolean saveJpeg(Context context, Bitmap bmp, String path, int quality) {
        try (FileOutputStream fos = MediaFiles.openOutputStream(context, path)) {
            // compress returns false when encoding fails; the stream is closed on leaving the try
            // either way.
            return bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any existing file at path is deleted before writing. The stream is opened with the context
     * from ContextHolder, so no Context parameter is needed.
     */
    public static boolean compressToFile(Bitmap bmp, String path, int quality) {
        File compressedImageFile = new File(path);
        if (compressedImageFile.exists()) {
            compressedImageFile.delete();
        }


        try (FileOutputStream fos = MediaFiles.openOutputStream(ContextHolder.getContext(), path)) {

            if (bmp.compress(Bitmap.CompressFormat.PNG, quality, fos)) {
                fos.flush();
                fos.close();
            }
            return true;
        } catch (Exception e) {
            // Failures to open or write are logged and the method returns false.
            ShareManager.getInstance().logEvent("save_file_error", null,
                    String.valueOf(ShareManager.getCurrent().getLastError()));
        }

        return false;
    }

    /**
     * A BitmapDrawable gives back its own bitmap without drawing. Other drawables are drawn onto a
     * new ARGB_8888 bitmap at their intrinsic size, and a drawable without a ConstantState gives
     * null.
     */
    @Nullable
    public static Bitmap drawableToBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return null;
        }
        // Drawing a fresh, mutated instance means the setBounds call below leaves the caller's
        // drawable bounds unchanged.
        drawable = constantState.newDrawable().mutate();

        // Drawables with no intrinsic size report -1; such a side is drawn 1 px wide, as
        // createBitmap throws for sizes that are not positive.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
