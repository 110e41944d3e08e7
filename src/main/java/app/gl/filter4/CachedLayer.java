/*
 * Wraps a bitmap as a drawable layer whose texture and matrices are built on first use and then
 * cached in fields. draw hands the framebuffer a task; when that task runs, it pushes intensity,
 * texture transform, combined position transform and texture id into the target renderer's shader.
 * The combined matrix stays cached until invalidateCombinedMatrix clears it.
 */
package app.gl.filter4;

import android.graphics.Bitmap;

import app.filter.math.Matrix2D;
import app.filter.math.Size2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CachedLayer {
    public BlendMode blendMode;
    public float alpha;
    public Matrix2D transformMatrix;
    public Matrix2D combinedMatrix;
    public Matrix2D bitmapMatrix;
    public Texture content;
    public Bitmap bitmap;
    public ImageRenderer target;
    public Matrix2D matrix;
    public boolean dirty;

    /**
     * Used by SetupRendererTask.applyToTarget and forwards to setupRenderer on the given layer.
     */
    public static final void prepareRenderer(CachedLayer cachedLayer, ImageRenderer imageRenderer) {
        cachedLayer.setupRenderer(imageRenderer);
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    /**
     * Reading the id creates the texture from the bitmap if it does not exist yet.
     */
    public final int getTextureId() {
        return getContent().getId();
    }

    public final ImageRenderer getTarget() {
        return this.target;
    }

    public final Matrix2D getMatrix() {
        return this.matrix;
    }

    public final BlendMode getBlendMode() {
        return this.blendMode;
    }

    public final Matrix2D getTransformMatrix() {
        // Built once from the texture's size, and nothing in this class resets it.
        if (this.transformMatrix == null) {
            Size2 size2 = getContent().getSize();
            this.transformMatrix = GlBuffers.INSTANCE.createTextureMatrix(size2);
        }
        Matrix2D matrix2D = this.transformMatrix;
        Intrinsics.checkNotNull(matrix2D);
        return matrix2D;
    }

    public final void draw(Framebuffer stringUtils, boolean z) {
        Intrinsics.checkNotNullParameter(stringUtils, "canvas");
        // With no target there is no renderer to configure, so nothing is queued.
        if (this.target == null) {
            return;
        }
        stringUtils.draw(z, new SetupRendererTask());
    }

    /**
     * Call this after the layer matrix or target changes, because getCombinedMatrix recomputes
     * only while this field is null.
     */
    public final void invalidateCombinedMatrix() {
        this.combinedMatrix = null;
    }

    public final Matrix2D getBitmapMatrix() {
        if (this.bitmapMatrix == null) {
            // This reads the texture's orientation, so the first call also creates the texture.
            this.bitmapMatrix = GlBuffers.INSTANCE.createOrientedTextureMatrix(getContent().getInfo().getOrientation(), true);
        }
        Matrix2D matrix2D = this.bitmapMatrix;
        Intrinsics.checkNotNull(matrix2D);
        return matrix2D;
    }

    public final void setupRenderer(ImageRenderer imageRenderer) {
        // Only ALPHA mode uses the layer's alpha as intensity. For example, an alpha of 0.5 gives
        // 0.5 under ALPHA but 1.0 under any other mode.
        if (this.blendMode == BlendMode.ALPHA) {
            imageRenderer.getFaceFusionResultLive().getShader().setIntensity(this.alpha);
        } else {
            imageRenderer.getFaceFusionResultLive().getShader().setIntensity(1.0f);
        }
        imageRenderer.getFaceFusionResultLive().getShader().setTextureTransform(getBitmapMatrix());
        imageRenderer.getFaceFusionResultLive().getShader().setPositionTransform(getCombinedMatrix());
        imageRenderer.getFaceFusionResultLive().setShaderIndex(getTextureId());
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final Texture getContent() {
        if (this.content == null) {
            // Created from the bitmap on first access, so the bitmap must be set before anything
            // reads the content.
            this.content = new Texture(this.bitmap);
        }
        Texture adContent = this.content;
        Intrinsics.checkNotNull(adContent);
        return adContent;
    }

    /** Transform, layer matrix and the target's view matrix combined; identity while there is no target. */
    public final Matrix2D getCombinedMatrix() {
        // The lock stops two threads from computing and storing the product at the same time.
        synchronized (this) {
            if (getTarget() == null) {
                return Matrix2D.IDENTITY;
            }
            if (this.combinedMatrix == null) {
                // Matrix products depend on order: the texture transform is the left factor, then
                // the layer matrix, then the target's view matrix.
                Matrix2D product = getTransformMatrix().times(getMatrix());
                ImageRenderer renderer = getTarget();
                Intrinsics.checkNotNull(renderer);
                this.combinedMatrix = product.times(renderer.getMatrix());
            }
            Matrix2D matrix2D = this.combinedMatrix;
            Intrinsics.checkNotNull(matrix2D);
            return matrix2D;
        }
    }

    /* Queued by draw to apply this layer's parameters to its target. */
    public final class SetupRendererTask extends Lambda implements Function0 {
        public SetupRendererTask() {
            super(0);
        }

        @Override
        public Object invoke() {
            applyToTarget();
            // Returning Unit meets the Function0 contract of returning an object.
            return Unit.INSTANCE;
        }

        public final void applyToTarget() {
            CachedLayer cachedLayer = CachedLayer.this;
            ImageRenderer renderer = cachedLayer.getTarget();
            // The target was non-null when draw queued this task, but the check fails if the
            // target has been cleared before the task runs.
            Intrinsics.checkNotNull(renderer);
            CachedLayer.prepareRenderer(cachedLayer, renderer);
        }
    }
}
