/*
 * Supplies a hard-mix blend as a GLSL fragment program over a bottom texture (uTexture0) and a top
 * texture (uTexture1), exposed to the BaseVertexShader base through three getters. The constructor
 * stores only the class's simple name. Each fragment passes the bottom through when the top alpha
 * is below 0.003. Otherwise it thresholds every colour channel, keeps the bottom alpha, mixes with
 * the bottom by uIntensity and clamps to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class HardMixBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "HardMixBlend";

    /**
     * Per channel, sum = bottom*top.a + top*bottom.a is compared with a = bottom.a*top.a, so the
     * channel becomes either a or 0. The terms top*(1-bottom.a) and bottom*(1-top.a) are added
     * after that clamp. Example with opaque layers: bottom.r 0.3 and top.r 0.8 give a sum of 1.1,
     * which is at least 1, so r is 1; bottom.g 0.3 and top.g 0.5 give 0.8, so g is 0.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                          \n                    highp vec3 sum = bottom.rgb*top.a + top.rgb*bottom.a;\n                    highp float a = bottom.a*top.a;\n                    highp float r;\n                    if (sum.r >= a) {\n                        r = a;\n                    } else {\n                        r = 0.0;\n                    }\n                    highp float g;\n                    if (sum.g >= a) {\n                        g = a;\n                    } else {\n                        g = 0.0;\n                    }\n                    highp float b;\n                    if (sum.b >= a) {\n                        b = a;\n                    } else {\n                        b = 0.0;\n                    }\n                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n\n                    vec4 blend = vec4(rgb, bottom.a);\n\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public HardMixBlendShader() {
        String simpleName = HardMixBlendShader.class.getSimpleName();
        this.className = simpleName;
    }

    @NotNull
    @Override
    public String getFragmentShader() {
        return this.fragmentSource;
    }

    @NotNull
    @Override
    public String getName() {
        return this.blendName;
    }

    @NotNull
    @Override
    public String getSimpleName() {
        return this.className;
    }
}
