package app.filter.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.editor.common.util.ShaderCode;

public class BitmapTexture
        extends ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaaubb7ubbeubb0ubb8ubaa_2 {
    public float textureSlot;
    public int textureId;
    public Bitmap bitmap;

    public BitmapTexture(Context context, String path, int slot) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the file's pixel size. RGB_565 uses 2 bytes per pixel and has no
        // alpha.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Bitmaps are shared by path, so these options apply only when this instance loads on a
        // cache miss.
        bitmap = BitmapCache.getInstance().get(path);
        if (bitmap == null) {
            bitmap = CompressedBitmapLoader.loadBitmap(context, path, options);
            BitmapCache.getInstance().put(path, bitmap);
        }
        textureSlot = slot;
    }

    @Override public void ம்்ரா() {
        super.ம்்ரா();
        // A textureId of 0 means no texture exists. Resetting it makes the next ராேராக்க upload
        // the bitmap again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            textureId = 0;
        }
    }

    @Override public void ராேராக்க(int previousTexture,
            ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb7ubbeubb0ubb8ubaa.ubb0ubbeubc7ubb0ubbeub95ubcdub95 inputSlot,
            boolean refreshSurfaceSize) {

        // 输入源为第 0 路，位图纹理为第 1 路
        if (ப்ாப்்ே.size() < 2 || !inputSlot.equals(ப்ாப்்ே.get(0))) {
            ஸனர்ே();
            ரப்ா்(inputSlot, 0);
            ரப்ா்(this, 1);
        }

        // The bitmap is uploaded lazily, once per texture lifetime.
        if (textureId == 0) {
            textureId = ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ராேராக்க(bitmap);
        }

        // The bitmap texture is handed on first under this, then the previous texture under
        // inputSlot.
        super.ராேராக்க(textureId, this, refreshSurfaceSize);

        super.ராேராக்க(previousTexture, inputSlot, refreshSurfaceSize);
    }

    @Override public String ர்() {
        return ShaderCode.textureBlend(textureSlot);
    }
}
