/*
 * Holds the saturation-blend fragment shader as a Java string behind three getters over final
 * fields filled once in the constructor. The shader's main reads both layers and returns the
 * bottom texel when the top's alpha is below 0.003. Otherwise it keeps the bottom's colour but
 * gives it the top's saturation with setSat, then restores the bottom's luminosity with setLum.
 * Finally it mixes the result with the bottom by uIntensity and clamps to 0..1.
 */
package app.gl.filter3;

/**
 * Saturation blend: the top layer's saturation with the bottom layer's hue and luminosity. Over uTexture0 (bottom) with uTexture1 (top),
 * weighted by the top alpha and faded in by uIntensity; the bottom alpha is kept. Registered with
 * FilterManager under the name "SaturationBlend", which AllInOneBlendNode looks up for its blend mode.
 */
public final class DrmSession extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public DrmSession() {
        this.simpleName = DrmSession.class.getSimpleName();
        // This is the key getName returns; getSimpleName returns "DrmSession" instead.
        this.name = "SaturationBlend";
        // Example: take a bottom of (0.6,0.4,0.2), luminosity 0.438, with a top of saturation 0.8.
        // setSat gives (0.8,0.4,0), whose luminosity of 0.476 is shifted by −0.038 to
        // (0.762,0.362,−0.038). The negative blue makes clipColor scale toward 0.438 by
        // 0.438/0.476, giving about (0.736,0.368,0), luminosity 0.438 again. A grey top
        // (saturation 0) turns the bottom into grey of its own luminosity, since setSat then
        // scales every channel to 0.
        this.fragmentSource =
            "                precision mediump float;\n" +
            "\n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "\n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "\n" +
            "                uniform float uIntensity;\n" +
            "\n" +
            "                float lum(vec3 c) {\n" +
            "                    return dot(c, vec3(0.3, 0.59, 0.11));\n" +
            "                }\n" +
            "\n" +
            "                vec3 clipColor(vec3 c) {\n" +
            "                    float l = lum(c);\n" +
            "                    float n = min(min(c.r, c.g), c.b);\n" +
            "                    float x = max(max(c.r, c.g), c.b);\n" +
            "                    if (n < 0.0) c = vec3(l) + ((c - vec3(l)) * l) / (l - n);\n" +
            "                    if (x > 1.0) c = vec3(l) + ((c - vec3(l)) * (1.0 - l)) / (x - l);\n" +
            "                    return c;\n" +
            "                }\n" +
            "\n" +
            "                vec3 setLum(vec3 c, float l) {\n" +
            "                    return clipColor(c + vec3(l - lum(c)));\n" +
            "                }\n" +
            "\n" +
            "                float sat(vec3 c) {\n" +
            "                    return max(max(c.r, c.g), c.b) - min(min(c.r, c.g), c.b);\n" +
            "                }\n" +
            "\n" +
            "                vec3 setSat(vec3 c, float s) {\n" +
            "                    float mn = min(min(c.r, c.g), c.b);\n" +
            "                    float d = max(max(c.r, c.g), c.b) - mn;\n" +
            "                    return d > 0.0 ? (c - vec3(mn)) * s / d : vec3(0.0);\n" +
            "                }\n" +
            "\n" +
            "                void main()\n" +
            "                {\n" +
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "\n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "\n" +
            "                    vec3 result = setLum(setSat(bottom.rgb, sat(top.rgb)), lum(bottom.rgb));\n" +
            "                    vec4 blend = vec4(result * top.a + bottom.rgb * (1.0 - top.a), bottom.a);\n" +
            "\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "\n" +
            "                    gl_FragColor = final;\n" +
            "                }\n";
    }

    /**
     * Returns the same String on each call. The paired vertex shader must declare vTextureCoord0
     * and vTextureCoord1, or the program will not link.
     */
    @Override
    public String getFragmentShader() {
        return this.fragmentSource;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }
}
