/*
 * Supplies the GLSL source of two fragment shaders as strings; neither holds state, so the single
 * INSTANCE serves every caller. The colour lookup is written for GLSL ES 3.00 (its version line,
 * in/out variables and a sampler3D), while the blur has no version line and uses varying,
 * texture2D and gl_FragColor, so each must be linked with a vertex shader of the same language
 * version. Both pass the input pixel through unchanged until their flag uniform is exactly 1.
 */
package app.cartoon.filter.download;

/**
 * Fragment shaders of the photo filters: the colour lookup (3D table) mixed in by strength, and the
 * one-direction blur.
 */
public final class FragmentShaders {

    public static final FragmentShaders INSTANCE = new FragmentShaders();

    private FragmentShaders() {
    }

    /** The colour lookup: once its table is loaded, the looked-up colour mixed in by percent. */
    public String imageFragment() {
        // The pixel's own rgb (0-1) is the coordinate into the 3D table, and percent mixes
        // linearly: at 0.25, a red of 0.8 mapped to 0.4 gives 0.8 + (0.4 - 0.8) * 0.25 = 0.7.
        // Alpha always comes from the photo, and until uLoadFinished is 1 the photo shows
        // unfiltered.
        return "#version 300 es\n"
                + "precision mediump float;\n"
                + "precision mediump sampler3D;\n"
                + "in vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler3D inputImageTextureC;\n"
                + "uniform float percent;\n"
                + "uniform int uLoadFinished;\n"
                + "uniform int uStatus;\n"
                + "out vec4 fragColor;\n"
                + "void main() {\n"
                + "    vec4 c = texture(inputImageTexture, textureCoordinate);\n"
                + "    if (uLoadFinished != 1) { fragColor = c; return; }\n"
                + "    vec3 mapped = texture(inputImageTextureC, c.rgb).rgb;\n"
                + "    fragColor = vec4(mix(c.rgb, mapped, percent), c.a);\n"
                + "}\n";
    }

    /** A 9-tap blur along one axis (vertical when uIsVerticalBlur is 1), mixed in by uPercent. */
    public String halfBlurFragment() {
        // Taps lie at 0 to ±4 steps of uBlurSize texels along one axis: uBlurSize 2 on a
        // 1000-pixel-wide frame moves 0.002 per step. The weights add up to 1, so flat areas keep
        // their brightness, and one pass blurs only one axis.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float uPercent;\n"
                + "uniform int uNeedBlur;\n"
                + "uniform int uFrameWidth;\n"
                + "uniform int uFrameHeight;\n"
                + "uniform int uIsVerticalBlur;\n"
                + "uniform float uBlurSize;\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    if (uNeedBlur != 1) { gl_FragColor = c; return; }\n"
                + "    vec2 step = uIsVerticalBlur == 1 ? vec2(0.0, uBlurSize / float(uFrameHeight))\n"
                + "                                     : vec2(uBlurSize / float(uFrameWidth), 0.0);\n"
                + "    vec4 sum = c * 0.2270270270;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + step) * 0.1945945946;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate - step) * 0.1945945946;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + 2.0 * step) * 0.1216216216;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate - 2.0 * step) * 0.1216216216;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + 3.0 * step) * 0.0540540541;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate - 3.0 * step) * 0.0540540541;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate + 4.0 * step) * 0.0162162162;\n"
                + "    sum += texture2D(inputImageTexture, textureCoordinate - 4.0 * step) * 0.0162162162;\n"
                + "    gl_FragColor = mix(c, sum, uPercent);\n"
                + "}\n";
    }
}
