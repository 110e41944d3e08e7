/*
 * Crops the bytes of an image task to dimensions held in static fields shared by every instance.
 * runTask derives those dimensions from the request and installs a listener on the task's
 * provider; that listener decodes, sizes, optionally mirrors and ratio-crops the bitmap. runTask
 * then reports the path, rotation and current dimensions to the request's own listener.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.edit.free.CameraApp;

import app.image.loader.ImageTask;
import app.editor.core.base.crop.filter.ratio.RatioCallback;
import app.editor.core.base.crop.filter.shape.CircleCallback;
import app.bitmap.util.BitmapUtils;
import app.camera.core.common.crop.data.CropType;
import app.camera.order.CameraPrefs;
import app.camera.core.common.util.DisplayUtils;
import app.imaging.render.engine.core.filter.base.ProgressCallback;

public class CropTask extends AppConfig {
    /**
     * setResult passes this bitmap to the image task and then drops it, so it is handed over only
     * once.
     */
    public Bitmap resultBitmap;

    @Override
    public void setResult() {
        super.setResult();
        if (this.resultBitmap != null) {
            getImageTask().setResult(this.resultBitmap);
            this.resultBitmap = null;
        }
    }

    @Override
    public ImageTask runTask(ImageTask imageTask) {
        byte[] data = imageTask.getData();
        // Width comes from the request's max size, not its width field.
        cropWidth = imageTask.getRequest().getMaxSize();
        cropHeight = imageTask.getRequest().getHeight();
        // For 1:1 crops the smaller side is used for both, e.g. 1080 by 720 becomes 720 by 720.
        if (imageTask.getRequest().getCropType() == CropType.CROP_TYPE_1_1) {
            int i = cropWidth;
            if (i > cropHeight) {
                cropWidth = cropHeight;
            } else {
                cropHeight = i;
            }
        }
        imageTask.setData(data);
        imageTask.getProvider().setProgress(new ResultListener() {

            @Override
            public boolean isLoadNeeded() {
                return true;
            }

            @Override
            public ProgressCallback getProgressCallback() {
                // Only circle tasks get a progress callback, which is a CircleCallback; others get
                // null.
                if (imageTask.isCircle()) {
                    return new CircleCallback(CameraApp.getGlobalContext());
                }
                return null;
            }

            @Override
            public Bitmap decode(byte[] bArr) {
                Bitmap bitmap;
                Point screenSize = DisplayUtils.getScreenSize(CameraApp.getGlobalContext());
                int i = screenSize.x;
                int i2 = screenSize.y;
                try {
                    // Equal sides are capped at the screen's shorter edge, e.g. 1200 on a 1080 by
                    // 2340 screen becomes 1080. This updates the shared static fields. Glide then
                    // centre-crops to that square and skips both its disk and memory caches.
                    if (CropTask.cropWidth == CropTask.cropHeight) {
                        CropTask.cropHeight = CropTask.cropWidth = Math.min(Math.min(i2, i), CropTask.cropWidth);
                        bitmap = Glide.with(CameraApp.getGlobalContext()).asBitmap().load(bArr).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(CropTask.cropWidth, CropTask.cropHeight).get();
                    } else {
                        // Unequal sides ignore the crop size and scale the bytes to the screen
                        // dimensions.
                        bitmap = BitmapUtils.loadScaledBitmapFromBytes(bArr, i, i2, false);
                    }
                    // Horizontal flip, applied only when mirroring is enabled
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);
                    if (CameraPrefs.getInstance().isAutoMirror()) {
                        try {
                            // The source is recycled only after the mirrored copy exists; on
                            // OutOfMemoryError the unmirrored bitmap is kept.
                            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            bitmap.recycle();
                            bitmap = createBitmap;
                        } catch (OutOfMemoryError unused) {
                        }
                    }
                    if (CropTask.this.isSquare()) {
                        RatioCallback process = new RatioCallback();
                        process.setRatio(imageTask.getRatio());
                        bitmap = CropTask.this.process(process, bitmap);
                    }
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public ProgressCallback getEmptyCallback() {
                return null;
            }
        });
        if (imageTask.getRequest().getListener() != null) {
            // The first two arguments are empty strings, and the dimensions are the shared values
            // as they stand at this call.
            imageTask.getRequest().getListener().onResult("", "", imageTask.getPath(), imageTask.getRequest().getRotation(), cropWidth, cropHeight);
        }
        // Returns null rather than the task.
        return null;
    }
}
