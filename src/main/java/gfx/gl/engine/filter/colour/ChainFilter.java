package gfx.gl.engine.filter.colour;

import android.opengl.GLES20;

import app.gl.filter.SizeAwareFilter;

/**
 * A chain stage that shifts its input by shift texels along one axis (axis 0: x, 1: y), so the
 * stage after it sees the image moved against the unshifted one.
 */
public class ChainFilter extends SizeAwareFilter {

    public float shift;
    public int axis;
    public int offsetLocation;

    public ChainFilter(float shift, int axis) {
        this.shift = shift;
        this.axis = axis;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 u_Offset;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate + u_Offset);\n"
                + "}\n";
    }

    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(programId, "u_Offset");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        float dx = axis == 0 && getWidth() > 0 ? shift / getWidth() : 0f;
        float dy = axis == 1 && getHeight() > 0 ? shift / getHeight() : 0f;
        GLES20.glUniform2f(offsetLocation, dx, dy);
    }
}
