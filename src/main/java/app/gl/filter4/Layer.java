package app.gl.filter4;

import android.opengl.GLES20;

/**
 * The layer program FullScreenQuad draws with: the bound texture moved by x, y (view units) and laid on
 * at the layer's alpha; the blend mode names how the layer goes over what is below it.
 */
public final class Layer implements FramebufferInfo {

    public final BlendMode blendMode;
    public final ShaderProgram program;
    public int x;
    public int y;
    public float alpha = 1.0f;

    public Layer(BlendMode blendMode) {
        this.blendMode = blendMode;
        this.program = new ShaderProgram("attribute vec4 a_Position;\n"
                + "attribute vec2 a_TexCoord;\n"
                + "attribute vec2 a_FlippedTexCoord;\n"
                + "uniform vec2 u_Offset;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main()\n"
                + "{\n"
                + "    gl_Position = vec4(a_Position.xy + u_Offset, a_Position.z, 1.0);\n"
                + "    textureCoordinate = a_TexCoord;\n"
                + "}\n",
                "uniform sampler2D inputImageTexture;\n"
                + "uniform lowp float u_alpha;\n"
                + "varying mediump vec2 textureCoordinate;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = c * u_alpha;\n"
                + "}\n");
        // Attribute locations are bound before linking.
        getPositionLocation();
        getTexCoordLocation();
        getFlippedTexCoordLocation();
        program.link();
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Makes the program current and sends the offset and alpha. */
    @Override
    public void use() {
        program.use();
        GLES20.glUniform2f(program.getUniformLocation("u_Offset"), x, y);
        GLES20.glUniform1f(program.getUniformLocation("u_alpha"), alpha);
    }

    @Override
    public int getPositionLocation() {
        return program.getAttributeLocation("a_Position");
    }

    @Override
    public int getTexCoordLocation() {
        return program.getAttributeLocation("a_TexCoord");
    }

    @Override
    public int getFlippedTexCoordLocation() {
        return program.getAttributeLocation("a_FlippedTexCoord");
    }
}
