/*
 * Keeps the latest usable Bitmap and delays its GPU upload. setBitmap records the size and raises
 * the pending flag. The next bindInputTexture uploads the bitmap into the given texture and clears
 * the flag, so each accepted bitmap is uploaded once. ALPHA_8 bitmaps are first copied to
 * ARGB_8888.
 */
package app.gl.effect;

import android.graphics.Bitmap;
import android.util.Log;

import app.render.gl.ConstructorMarker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds a Bitmap and uploads it to a texture once, on the next bindInputTexture call after setBitmap.
 */
public class BitmapInput extends OneInputFilter {

    public String tag = BitmapInput.class.getSimpleName();

    /**
     * This buffer holds 8 floats (32 bytes). Overriding getTexCoordBuffer makes the draw read
     * coordinates from it, and setTexCoordBuffer can replace it.
     */
    public FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public Bitmap bitmap;

    /**
     * Width and height come from the last accepted bitmap; a null or recycled bitmap leaves the
     * old size in place.
     */
    public int height;

    /**
     * Set only by setBitmap for a usable bitmap, and cleared by bindInputTexture whether or not an
     * upload happened.
     */
    public boolean pending;

    public int width;

    @Override
    public FloatBuffer getTexCoordBuffer() {
        return this.texCoordBuffer;
    }

    @Override
    public void setTexCoordBuffer(FloatBuffer texCoordBuffer) {
        this.texCoordBuffer = texCoordBuffer;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean isPending() {
        return this.pending;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is stored but the pending flag is left as it is; if an upload was still
        // pending, bindInputTexture then finds null, skips the upload and just clears the flag.
        if (bitmap == null) {
            if (isDebug()) {
                Log.e(getSimpleName(), getSimpleName() + " " + getTag() + " bmp == null");
            }
            this.bitmap = bitmap;
        } else if (bitmap.isRecycled()) {
            if (isDebug()) {
                Log.e(getSimpleName(), getSimpleName() + " " + getTag() + " bmp is recycled");
            }
        } else {
            setWidth(bitmap.getWidth());
            setHeight(bitmap.getHeight());
            if (isDebug()) {
                Log.e(getSimpleName(), getSimpleName() + " " + getTag() + " bitmap0 = " + getWidth() + "," + getHeight());
            }
            this.bitmap = bitmap;
            // If setBitmap is called several times before a bind, each call replaces the bitmap,
            // and only the last one is uploaded.
            setPending(true);
        }
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void bindInputTexture(int textureId) {
        if (isPending()) {
            Bitmap bitmap2 = getBitmap();
            if (bitmap2 != null) {
                // ALPHA_8 bitmaps are converted to ARGB_8888 before upload
                if (Bitmap.Config.ALPHA_8 == bitmap2.getConfig()) {
                    copyAndUpload(textureId, bitmap2);
                } else {
                    ConstructorMarker.updateTexture$default(ConstructorMarker.INSTANCE, textureId, bitmap2, false, 4, null);
                }
            }
            // Cleared even when the bitmap was null, so later binds do nothing until setBitmap
            // accepts a new bitmap.
            setPending(false);
        }
    }

    public final void copyAndUpload(int textureId, Bitmap bitmap2) {
        // The copy is immutable and in ARGB_8888, and it is this copy, not the ALPHA_8 original,
        // that gets uploaded.
        Bitmap bitmap = bitmap2.copy(Bitmap.Config.ARGB_8888, false);
        ConstructorMarker.updateTexture$default(ConstructorMarker.INSTANCE, textureId, bitmap, false, 4, null);
    }
}
