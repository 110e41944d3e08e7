/*
 * Supplies an exclusion fragment shader as a GLSL string fixed at construction; getFragmentShader
 * returns it and the other getters return its names. For each pixel the shader combines the bottom
 * (uTexture0) and top (uTexture1) colours, keeps the bottom alpha, and mixes with the bottom by
 * uIntensity. It skips all blending where the top alpha is below 0.003.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class ExclusionBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public ExclusionBlend() {

        final String simpleName = ExclusionBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // A literal, so it stays the same even if the class is renamed.
        this.name = "ExclusionBlend";

        // The embedded comment gives the formula the code follows. With opaque pixels, top 0.2 and
        // bottom 0.6 give 0.2 + 0.6 - 2 * 0.12 = 0.56, while a black top of 0.0 leaves the bottom
        // channel as it is.
        this.source =
                "\n                precision mediump float;\n                  \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                               \n                    //     Dca = (Sca.Da + Dca.Sa - 2.Sca.Dca) + Sca.(1 - Da) + Dca.(1 - Sa)\n         \n                    vec4 blend = vec4((top.rgb * bottom.a + bottom.rgb * top.a - 2.0 * top.rgb * bottom.rgb) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a), bottom.a);\n                \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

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
