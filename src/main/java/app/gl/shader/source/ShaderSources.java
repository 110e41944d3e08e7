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

    /** Scales the input's colour by u_Sigma. */
    public static String scaledSigmaShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float u_Sigma;\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb * u_Sigma, 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    /** Two inputs: moves the first input toward the second by u_Sigma. */
    public static String sigmaShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform float u_Sigma;\n"
                + "void main() {\n"
                + "    vec4 a = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 b = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = vec4(clamp(mix(a.rgb, b.rgb, clamp(u_Sigma, 0.0, 1.0)), 0.0, 1.0), a.a);\n"
                + "}\n";
    }
}
