/*
 * Stand-in for the GPU video engine, which is in no file: the transformation the editor hands to the engine.
 * It keeps the sizes, rotation, flip, crop and output size it is given; app.gl.scene.group.MatrixUtils reads
 * the rotation and flip back.
 */
package app.camera.videoedit.gl;

import android.util.Size;

public class Uniforms {
    private Size inputSize;
    private Size viewSize;
    private int scaleType;
    private int rotation;
    private int flip;
    private Rect2 crop;
    private Size outputSize;

    public static final class Rect2 {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Rect2(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public void setSize(Size inputSize, Size viewSize, int scaleType) {
        this.inputSize = inputSize;
        this.viewSize = viewSize;
        this.scaleType = scaleType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getFlip() {
        return flip;
    }

    public void setCrop(Rect2 crop) {
        this.crop = crop;
    }

    public void setOutputSize(Size outputSize) {
        this.outputSize = outputSize;
    }
}
