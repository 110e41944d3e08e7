package app.image.loader.crop.bitmap.core;

import android.graphics.Bitmap;

import java.util.UUID;

import app.image.loader.ResultListener;
import app.photo.core.model.layer.data.MaskParams;

/**
 * The result of one image load: the photo's bytes, the decoder the crop step registers for them,
 * and the bitmap once a step has made one. Its path is the key the load is fetched back by.
 */
public class Layer {

    public final String path = UUID.randomUUID().toString();
    public byte[] data;
    public Bitmap bitmap;
    public ResultListener provider;
    /** The mask and effects the picture is drawn with; null draws the bytes as they are. */
    public MaskParams params;

    public String getPath() {
        return path;
    }

    public String getKey() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ResultListener getProvider() {
        return provider;
    }

    /** Registers the decoder that turns the bytes into the finished bitmap. */
    public void setProgress(ResultListener provider) {
        this.provider = provider;
    }

    public MaskParams getParams() {
        return params;
    }
}
