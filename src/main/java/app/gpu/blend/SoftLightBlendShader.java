/*
 * Supplies a soft-light blend as a GLSL fragment program over uTexture0 as the bottom and
 * uTexture1 as the top, exposed to the BaseVertexShader base through three getters. The
 * constructor only records the simple class name. Fragments with top alpha below 0.003 keep the
 * bottom sample. Otherwise the blend is computed on the whole vector, mixed with the bottom by
 * uIntensity and clamped.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class SoftLightBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "SoftLightBlend";

    /**
     * The formula acts on all four components, alpha included. With u = bottom/bottom.a, blend =
     * bottom*(top.a*u + 2*top*(1-u)) + top*(1-bottom.a) + bottom*(1-top.a). Example with opaque
     * layers, bottom 0.5 and top 0.25: u is 0.5, so the result is 0.5*(0.5 + 0.25) = 0.375.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    vec4 blend = bottom * (top.a * (bottom / bottom.a) + (2.0 * top * (1.0 - (bottom / bottom.a)))) + top * (1.0 - bottom.a) + bottom * (1.0 - top.a);\n                \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n\n                }\n                ";

    public SoftLightBlendShader() {
        String simpleName = SoftLightBlendShader.class.getSimpleName();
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
