package app.editor.render.util;

/**
 * Fragment shaders of the glow and image stages. Each reads the stage input as inputImageTexture
 * at textureCoordinate, the names the stages' shared vertex shader hands on.
 */
public final class ShaderSources {

    private static final String HEADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n";

    private ShaderSources() {
    }

    /** Hands the input on unchanged. */
    public static String identityShader() {
        return HEADER
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}\n";
    }

    /** Draws the image with its alpha applied to the colour, as blending over a layer needs. */
    public static String imageShader() {
        return HEADER
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(c.rgb * c.a, c.a);\n"
                + "}\n";
    }

    /**
     * Bright pass of the glow: keeps what lies above u_Threshold, scaled by u_Intensity. Mode 1
     * measures brightness by luminance, any other mode by the brightest channel.
     */
    public static String thresholdShader(int mode) {
        String measure = mode == 1
                ? "dot(c.rgb, vec3(0.299, 0.587, 0.114))"
                : "max(c.r, max(c.g, c.b))";
        return HEADER
                + "uniform float u_Intensity;\n"
                + "uniform float u_Threshold;\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    float v = " + measure + ";\n"
                + "    float k = max(v - u_Threshold, 0.0) * u_Intensity;\n"
                + "    gl_FragColor = vec4(clamp(c.rgb * k, 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    /**
     * Two inputs: the stage input and its own picture (inputImageTexture2), combined by blend with
     * a the input and b the picture.
     */
    private static String twoInputShader(String blend) {
        return HEADER
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    vec4 a = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 b = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = vec4(clamp(" + blend + ", 0.0, 1.0), a.a);\n"
                + "}\n";
    }

    /** Mode 1 multiplies the picture over the input, any other mode screens it. */
    public static String mixShader(float mode) {
        return twoInputShader(mode == 1f ? "a.rgb * b.rgb" : "1.0 - (1.0 - a.rgb) * (1.0 - b.rgb)");
    }

    /** Overlay of the picture on the input; mode 2 softens it to half strength. */
    public static String overlayShader(float mode) {
        String overlay = "mix(2.0 * a.rgb * b.rgb, 1.0 - 2.0 * (1.0 - a.rgb) * (1.0 - b.rgb), step(0.5, a.rgb))";
        return twoInputShader(mode == 2f ? "mix(a.rgb, " + overlay + ", 0.5)" : overlay);
    }

    /** The picture laid over the input by its alpha, at slot / 10 strength (10 and above: full). */
    public static String textureBlend(float slot) {
        return twoInputShader("mix(a.rgb, b.rgb, b.a * " + Math.min(slot / 10f, 1f) + ")");
    }
}
