/*
 * Bundles a cutout's crop, original and mask file paths with a crop rectangle and a cached bitmap.
 * Bitmaps are loaded by path through ListUtils when requested.
 */
package app.photo.editor.feature.cutout.dialog;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import app.cutout.core.editor.panel.menu.ListUtils;
import app.photo.editor.feature.layer.model.Layer;

public class BitmapResult {
    public String cropPath;
    public String originalPath;
    public String maskPath;
    public Rect cropRect;
    /**
     * Filled either by getMaskBitmap or by the Layer constructor; once it is set, getMaskBitmap
     * returns it without reading maskPath.
     */
    public Bitmap cachedBitmap;

    // The mask bitmap is loaded lazily and kept once loaded.
    public Bitmap getMaskBitmap() {
        if (this.cachedBitmap != null) {
            return this.cachedBitmap;
        }
        if (TextUtils.isEmpty(this.maskPath)) {
            return null;
        }
        Bitmap bitmapLoad = ListUtils.getInstance().getBitmap(this.maskPath);
        this.cachedBitmap = bitmapLoad;
        return bitmapLoad;
    }

    public BitmapResult() {
    }

    /**
     * The crop rectangle gets a new Rect, so editing the copy's rect leaves this one unchanged,
     * while both objects share the same cached bitmap reference.
     */
    public BitmapResult copy() {
        BitmapResult bitmapResult = new BitmapResult();
        bitmapResult.cropPath = this.cropPath;
        bitmapResult.originalPath = this.originalPath;
        bitmapResult.maskPath = this.maskPath;
        bitmapResult.cachedBitmap = this.cachedBitmap;
        if (this.cropRect != null) {
            bitmapResult.cropRect = new Rect(this.cropRect);
        }
        return bitmapResult;
    }

    /**
     * Unlike the mask, the original and crop bitmaps are never cached here; each call asks
     * ListUtils again.
     */
    public Bitmap getOriginalBitmap() {
        if (TextUtils.isEmpty(this.originalPath)) {
            return null;
        }
        return ListUtils.getInstance().getBitmap(this.originalPath);
    }

    public Bitmap getCropBitmap() {
        if (TextUtils.isEmpty(this.cropPath)) {
            return null;
        }
        return ListUtils.getInstance().getBitmap(this.cropPath);
    }

    @Override 
    public String toString() {
        return super.toString();
    }

    /**
     * Crop and mask paths both take the layer's source path, and the layer's bitmap becomes the
     * cache, so getMaskBitmap returns it directly; originalPath and cropRect stay null.
     */
    public BitmapResult(Layer layer) {
        this.cropPath = layer.getSource().path;
        this.maskPath = layer.getSource().path;
        this.cachedBitmap = layer.getBitmap();
    }
}
