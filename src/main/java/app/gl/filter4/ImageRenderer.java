/*
 * Composites a base image, stacked layers and filter passes through a ping-pong framebuffer pair,
 * all under this object's lock. draw() first fills the source with the sprite, or clears the
 * target with clearColor when no sprite is set. It then renders each visible layer, applies each
 * pass, and hands the resulting source texture to the pipeline. resize() drops the cached
 * projection matrix and blend renderer so they are rebuilt lazily at the new size. Layers are told
 * to recompute their combined matrices.
 */
package app.gl.filter4;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.math.Direction;
import app.filter.math.FitConfig;
import app.filter.math.Matrix2D;
import app.filter.math.Size2;
import app.filter3.Layer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ImageRenderer implements SizeProvider {
    public int attemptCount;
    public int height;
    public FilterPipeline pipeline;
    public final PingPongFramebuffer pingPong;
    public RenderPass faceFusionResultLive;
    public Matrix2D matrix;
    public Face sprite;
    public BlendRenderer blend;

    // Layers & passes -----------------------------------------------------------------------------

    public int clearColor;
    public List<CachedLayer> layers;
    public List<Layer> passes;

    public ImageRenderer(int attemptCount, int height) {
        // -1 is the ARGB int with every bit set: opaque white, so Color.red() gives 255 and each
        // channel below becomes 1.0f.
        this.clearColor = -1;
        this.layers = new ArrayList<CachedLayer>();
        this.passes = new ArrayList<Layer>();
        this.attemptCount = attemptCount;
        this.height = height;
        this.pipeline = new FilterPipeline();
        // The framebuffers take the constructor size and are only resized through resize().
        this.pingPong = new PingPongFramebuffer(this.attemptCount, this.height);
        this.faceFusionResultLive = new Renderer();
    }

    public final void resize(int i, int i2) {
        this.attemptCount = i;
        this.height = i2;
        // Read into a local so the null check and the call see the same reference.
        Face spriteLocal = this.sprite;
        if (spriteLocal != null) {
            spriteLocal.setSize(i, i2);
        }
        getPingPong().resize(i, i2);
        // Nulling these makes getMatrix() and getBlend() rebuild them on next use from the updated
        // width and height.
        this.matrix = null;
        this.blend = null;
        for (CachedLayer cachedLayer : this.layers) {
            // Layers combine their own transform with the projection, so each must discard the
            // combined matrix built for the old size.
            cachedLayer.invalidateCombinedMatrix();
        }
    }

    public final Matrix2D getMatrix() {
        // Lazily built from the current size and cached until resize() clears it.
        if (this.matrix == null) {
            this.matrix = GlBuffers.INSTANCE.createProjectionMatrix(new Size2(this.attemptCount, this.height));
        }
        Matrix2D matrix2D = this.matrix;
        Intrinsics.checkNotNull(matrix2D);
        return matrix2D;
    }

    public final RenderPass getFaceFusionResultLive() {
        return this.faceFusionResultLive;
    }

    public final FilterPipeline getPipeline() {
        return this.pipeline;
    }

    public final List<CachedLayer> getLayers() {
        return this.layers;
    }

    public final List<Layer> getPasses() {
        return this.passes;
    }

    public final int getClearColor() {
        return this.clearColor;
    }

    public final void setSprite(Face sprite) {
        this.sprite = sprite;
    }

    public final void draw() {
        // Holding the same monitor as addPass keeps the passes list from changing while it is
        // iterated here.
        synchronized (this) {
            getPingPong().reset();
            if (this.sprite == null) {
                float red = Color.red(this.clearColor) / 255.0f;
                float green = Color.green(this.clearColor) / 255.0f;
                float blue = Color.blue(this.clearColor) / 255.0f;
                float alpha = Color.alpha(this.clearColor) / 255.0f;
                TransformKt.getTarget(this).clear(red, green, blue, alpha);
            } else {
                Framebuffer source = TransformKt.getSource(this);
                Face sprite = this.sprite;
                if (sprite != null) {
                    sprite.draw(source, true);
                }
            }
            for (CachedLayer layer : this.layers) {
                // A layer whose alpha is exactly 0.0f is skipped.
                if ((layer.getAlpha() == 0.0f) || layer.isDirty()) {
                    // Empty or dirty layers are skipped
                } else if (layer.getBlendMode() == BlendMode.ALPHA) {
                    // Alpha layers are drawn straight over the source without clearing it.
                    layer.draw(TransformKt.getSource(this), false);
                } else {
                    // Other modes render the layer alone into a cleared layer buffer. The blend
                    // renderer then combines the source and layer textures at the layer's alpha
                    // into the target.
                    layer.draw(TransformKt.getLayerBuffer(this), true);
                    Framebuffer source = TransformKt.getSource(this);
                    Framebuffer target = TransformKt.getTarget(this);
                    this.getBlend().draw(source.getTextureId(),
                            TransformKt.getLayerBuffer(this).getTextureId(),
                            layer.getAlpha(), target, true);
                }
            }
            for (Layer pass : this.getPasses()) {
                // Each pass reads the current source texture and writes into the target, in
                // insertion order.
                Layer.DefaultImpls.filter$default(pass, TransformKt.getSource(this).getTextureId(), TransformKt.getTarget(this), false, 4, null);
            }
            this.getPipeline().setFilterIndex(TransformKt.getSource(this).getTextureId());
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void addPass(Layer filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        synchronized (this) {
            {
                // contains() uses equals(), so adding an equal filter twice leaves one entry.
                if (!this.getPasses().contains(filter)) {
                    this.getPasses().add(filter);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    @Override
    public PingPongFramebuffer getPingPong() {
        return pingPong;
    }

    public final Face getSprite() {
        return this.sprite;
    }

    public final BlendRenderer getBlend() {
        if (this.blend == null) {
            // Created on first use, and recreated after each resize().
            this.blend = new BlendRenderer(BlendMode.MULTIPLY);
        }
        BlendRenderer blendLocal = this.blend;
        Intrinsics.checkNotNull(blendLocal);
        return blendLocal;
    }

    public final void setBitmap(Bitmap bitmap, Direction orientation, FitConfig fitConfig) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        Intrinsics.checkNotNullParameter(fitConfig, "fitConfig");
        // The sprite is sized to the current dimensions. A later resize() updates it through
        // setSize.
        this.sprite = new Face(bitmap, orientation, fitConfig, this.attemptCount, this.height);
    }
}
