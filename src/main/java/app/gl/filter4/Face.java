/*
 * Holds a bitmap with its orientation, fit rule and target size, and lazily builds the GL texture
 * and the matrices needed to draw it. Each getter creates its value on first use and caches it in
 * a field. getFaceMatrix chains the fit, fit-to-target and projection matrices. draw pushes these
 * into the renderer's shader inside the framebuffer's draw call, and setSize drops the
 * size-dependent caches and rebuilds them.
 */
package app.gl.filter4;

import android.graphics.Bitmap;

import app.filter.math.Direction;
import app.filter.math.FitConfig;
import app.filter.math.Matrix2D;
import app.filter.math.Size2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Face {

    public Renderer renderer;
    public Direction orientation;
    public FitConfig fitConfig;
    public Bitmap bitmap;
    public int width;
    public int height;

    /**
     * Built from bitmap on the first getTexture call and reused after that, so assigning a new
     * bitmap later does not replace it.
     */
    public Texture texture;
    public Matrix2D fitMatrix;
    public Matrix2D orientationMatrix;
    public Matrix2D faceMatrix;
    public Matrix2D faceFusionResultLive;

    public Face(Bitmap bitmap, Direction orientation, FitConfig fitConfig, int width, int height) {
        this.renderer = new Renderer();
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.fitConfig = fitConfig;
        this.width = width;
        this.height = height;
    }

    public final Texture getTexture() {
        if (texture == null) {
            // second constructor argument left at its default
            texture = new Texture(bitmap);
        }
        return texture;
    }

    public final Matrix2D getOrientationMatrix() {
        if (orientationMatrix == null) {
            orientationMatrix = GlBuffers.INSTANCE.createOrientedTextureMatrix(orientation, true);
        }
        return orientationMatrix;
    }

    public final Matrix2D getFitMatrix() {
        if (fitMatrix == null) {
            Size2 imageContentSizeScaled = getTexture().getSize();
            fitMatrix = GlBuffers.INSTANCE.createTextureMatrix(imageContentSizeScaled);
        }
        return fitMatrix;
    }

    public final Matrix2D getFaceMatrix() {
        if (faceMatrix == null) {
            // Maps the texture's size rectangle into the width by height rectangle according to
            // fitConfig.
            Matrix2D faceFusionResultLiveMatrix = getTexture().getSize().toRect()
                    .getFitMatrix(new Size2(width, height).toRect(), fitConfig);
            // The product is fit, then that mapping, then projection. Matrix products depend on
            // order, so swapping the factors changes the result.
            faceMatrix = getFitMatrix()
                    .times(faceFusionResultLiveMatrix)
                    .times(getFaceFusionResultLive());
        }
        return faceMatrix;
    }

    public final Renderer getRenderer() {
        return renderer;
    }

    public final void draw(Framebuffer canvas, boolean withNewFrame) {
        canvas.draw(withNewFrame, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                applyFaceState();
                return Unit.INSTANCE;
            }

            private void applyFaceState() {
                getRenderer().getShader().setTextureTransform(getOrientationMatrix());
                getRenderer().getShader().setPositionTransform(getFaceMatrix());
                getRenderer().setShaderIndex(getTexture().getId());
            }
        });
    }

    public final Matrix2D getFaceFusionResultLive() {
        if (faceFusionResultLive == null) {
            Size2 faceFusionResultLiveSize = new Size2(width, height);
            faceFusionResultLive = GlBuffers.INSTANCE.createProjectionMatrix(faceFusionResultLiveSize);
        }
        return faceFusionResultLive;
    }

    /**
     * fitMatrix and orientationMatrix stay cached because they do not use width or height.
     * Clearing faceMatrix before calling getFaceMatrix is what forces the rebuild with the new
     * size.
     */
    public final void setSize(int w, int h) {
        width = w;
        height = h;
        faceFusionResultLive = null;
        faceMatrix = null;
        // Pushed straight to the shader so the new transform applies even before the next draw.
        renderer.getShader().setPositionTransform(getFaceMatrix());
    }
}
