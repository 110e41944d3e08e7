package app.media.util.graphics;

/**
 * The fragment shader of a two-input overlay stage: the second input (the overlay picture) laid over
 * the first by its own alpha.
 */
public final class BlendShader {

    private BlendShader() {
    }

    public static String source() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 overlay = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
                + "}\n";
    }
}
