/*
 * Supplies a pin-light fragment shader as a GLSL string built in the constructor and returned
 * unchanged by getFragmentShader, with two name strings alongside. The shader chooses one of two
 * branches per colour channel from the top layer (uTexture1), compares it with the bottom
 * (uTexture0), and adds the uncovered part of each layer. It keeps the bottom alpha and mixes with
 * the bottom by uIntensity. Where the top alpha is below 0.003 it returns the bottom unchanged.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class PinLightBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public PinLightBlend() {

        final String simpleName = PinLightBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // A literal, so it can differ from simpleName if the class is renamed.
        this.name = "PinLightBlend";

        // Per channel: when twice the top value exceeds the top alpha, the result is the larger of
        // the alpha-scaled bottom and 2*top - 1; otherwise it is the smaller of the bottom and
        // 2*top. With opaque layers, top 0.8 over bottom 0.3 gives max(0.3, 0.6) = 0.6, and top
        // 0.2 over bottom 0.7 gives min(0.7, 0.4) = 0.4. The result is clamped to the range 0 to
        // top alpha before the uncovered parts are added.
        this.source =
                "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    highp float r;\n                    if (2.0*top.r > top.a) {\n                        r = max(bottom.r*top.a, bottom.a*(2.0*top.r - top.a));\n                    } else {\n                        r = min(bottom.r*top.a, bottom.a*(2.0*top.r));\n                    }\n                    highp float g;\n                    if (2.0*top.g > top.a) {\n                        g = max(bottom.g*top.a, bottom.a*(2.0*top.g - top.a));\n                    } else {\n                        g = min(bottom.g*top.a, bottom.a*(2.0*top.g));\n                    }\n                    highp float b;\n                    if (2.0*top.b > top.a) {\n                        b = max(bottom.b*top.a, bottom.a*(2.0*top.b - top.a));\n                    } else {\n                        b = min(bottom.b*top.a, bottom.a*(2.0*top.b));\n                    }\n                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(top.a)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n                    vec4 blend = vec4(rgb, bottom.a);\n\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the same string on every call; the shader text is never regenerated.
     */
    @Override
    public String getFragmentShader() {
        return source;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }
}
