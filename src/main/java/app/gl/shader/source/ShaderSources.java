package app.gl.shader.source;

/**
 * Fragment shaders of the GLES 3.0 stages of the filter group: they read the stage input as
 * inputImageTexture at textureCoordinate, the names the stages' shared vertex shader hands on.
 */
public final class ShaderSources {

    private static final String COPY = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private ShaderSources() {
    }

    /** The chain's first stage: hands its input on unchanged. */
    public static String passthroughShader() {
        return COPY;
    }

    /** The chain's last stage: copies the half-float chain result into its own target. */
    public static String outputShader() {
        return COPY;
    }
}
