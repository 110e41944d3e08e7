/*
 * Carries one load's inputs (source bytes, CropRequest, ratio) together with a Layer that receives
 * outputs such as a bitmap, data and path. Building through Builder starts the work: the task is
 * created, Processors.create picks a chain for it, and the chain is submitted on ImageLoader's
 * executor with its Future recorded against the layer in EventTracker.
 */
package app.image.loader;

import android.graphics.Bitmap;
import app.cache.config2.Config;
import app.cache.config2.EventTracker;
import app.image.loader.crop.Processors;
import app.image.loader.crop.bitmap.core.ConstructorMarker;
import app.image.loader.crop.bitmap.core.Layer;

public class ImageTask {

    public byte[] data;
    public boolean dirty;
    public CropRequest request;
    public float ratio;
    public Layer layer = new Layer();

    public ImageTask(Builder builder) {
        this.request = Builder.getRequest(builder);
        this.data = Builder.getData(builder);
        // Copied once at construction, so later changes to Config.enabled do not affect existing
        // tasks.
        this.dirty = Config.enabled;
        this.ratio = Builder.getRatio(builder);
    }

    public void setResult(Bitmap bitmap) {
        layer.setBitmap(bitmap);
    }

    /**
     * Writes to the layer; getData still returns the bytes given at build time.
     */
    public void setData(byte[] bytes) {
        layer.setData(bytes);
    }

    public Layer getLayer() {
        return layer;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getPath() {
        return layer.getPath();
    }

    public byte[] getData() {
        return data;
    }

    public float getRatio() {
        return ratio;
    }

    public CropRequest getRequest() {
        return request;
    }

    public boolean isCircle() {
        return request.isCircle();
    }

    /**
     * Returns the same object as getLayer.
     */
    public Layer getProvider() {
        return layer;
    }

    /**
     * The layer is the key under which EventTracker stores the Future, so the result can be looked
     * up from the task.
     */
    public void enqueue(ConstructorMarker processor) {
        EventTracker.getInstance()
                .putFuture(this.layer, ImageLoader.getInstance().submit(processor));
    }

    public static class Builder {

        public CropRequest request;
        public float ratio;
        public byte[] data;

        public static float getRatio(Builder builder) {
            return builder.ratio;
        }

        public static byte[] getData(Builder builder) {
            return builder.data;
        }

        public static CropRequest getRequest(Builder builder) {
            return builder.request;
        }

        public Builder setRequest(CropRequest request) {
            this.request = request;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * The task must exist before Processors.create sees it; it is bound to the chain and
         * queued before being returned, so callers need not start it.
         */
        public ImageTask build() {
            ImageTask task = new ImageTask(this);
            AppConfig processor = Processors.create(task);
            processor.setImageTask(task);
            task.enqueue(new ConstructorMarker(processor));
            return task;
        }

    }

}
