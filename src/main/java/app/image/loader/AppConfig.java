/*
 * Base for a singly linked chain of steps over an ImageTask. run applies this step's runTask,
 * hands the returned task to the next step as its input, recurses down the chain, and on the way
 * back the last step sets the task's layer bitmap to null. Subclasses supply runTask and may
 * override needsResult to skip their own step. A lazily created shared instance holds an
 * IndexListener.
 */
package app.image.loader;

import android.graphics.Bitmap;

import app.image.loader.ImageTask;
import app.imaging.render.engine.core.filter.base.ProgressCallback;
import app.crop.bitmap.ImageProcessor;
import app.imaging.render.engine.core.output.RenderBuffer;
import app.ui.carousel.model.IndexListener;

public abstract class AppConfig {

    public static volatile AppConfig instance;
    public IndexListener listener;
    public AppConfig next;
    public static int cropHeight;
    public static int cropWidth;
    public ImageTask imageTask;

    /**
     * Only the tail (next is null) acts, passing null to ImageTask.setResult. Because run calls
     * this after the rest of the chain has finished, it takes effect once the last step has run.
     */
    public void setResult() {
        if (this.next == null) {
            ImageTask imageTask2 = this.imageTask;
            if (imageTask2 != null) {
                imageTask2.setResult(null);
            }
        }
    }

    public boolean needsResult() {
        return true;
    }

    public AppConfig setImageTask(ImageTask imageTask2) {
        this.imageTask = imageTask2;
        return this;
    }

    public abstract ImageTask runTask(ImageTask imageTask2);

    /**
     * True when the ratio lies in [-0.5, 0.5] inclusive: 0.5 gives true, 0.6 gives false. Throws
     * if no task is bound.
     */
    public boolean isSquare() {
        return this.imageTask.getRatio() >= -0.5f && this.imageTask.getRatio() <= 0.5f;
    }

    public ImageTask getImageTask() {
        return this.imageTask;
    }

    // Renders the bitmap offscreen through the given callback; on OOM the input is returned unchanged.
    public Bitmap process(ProgressCallback callback, Bitmap bitmap) {
        try {
            ImageProcessor imageProcessor = new ImageProcessor(callback);
            RenderBuffer request = new RenderBuffer(bitmap.getWidth(), bitmap.getHeight());
            request.setBitmap(imageProcessor);
            imageProcessor.setBitmap(bitmap, false);
            // The result is read before the callback is destroyed and the buffer released.
            Bitmap result = request.getResult();
            callback.destroy();
            imageProcessor.setCircle();
            request.release();
            return result;
        } catch (OutOfMemoryError unused) {
            return bitmap;
        }
    }

    /**
     * Example with steps A→B: A.runTask(t) becomes B.imageTask, B.run runs B.runTask and drops its
     * result, B.setResult nulls the bitmap, then A.setResult does nothing. If needsResult is
     * false, next keeps the task it already held.
     */
    public void run() {
        if (needsResult()) {
            AppConfig appConfig = this.next;
            if (appConfig != null) {
                appConfig.imageTask = runTask(this.imageTask);
            } else {
                runTask(this.imageTask);
            }
        }
        AppConfig appConfig2 = this.next;
        if (appConfig2 != null) {
            appConfig2.run();
        }
        setResult();
    }

    /**
     * Lazily creates the shared instance; the whole lookup runs under the class lock, so callers
     * never see two instances. The shared instance only holds the listener: its own step does
     * nothing to the task.
     */
    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if(instance == null) {
                synchronized (AppConfig.class) {
                    if(instance == null) {
                        instance = new AppConfig() {
                            @Override
                            public ImageTask runTask(ImageTask imageTask2) {
                                return imageTask2;
                            }
                        };
                    }
                }
            }
            return instance;
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public IndexListener getListener() {
        return listener;
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }
}
