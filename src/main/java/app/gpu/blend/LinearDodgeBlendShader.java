/*
 * Supplies a linear-dodge (additive) blend as a GLSL fragment program over uTexture0 as the bottom
 * and uTexture1 as the top, exposed to the BaseVertexShader base through three getters. The
 * constructor only records the simple class name. Fragments whose top alpha is under 0.003 keep
 * the bottom sample; the rest add the colours, mix with the bottom by uIntensity and clamp.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class LinearDodgeBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "LinearDodgeBlend";

    /**
     * Colour is bottom.rgb + top.rgb, clamped per channel before the intensity mix, so 0.7 + 0.6
     * becomes 1.0. Alpha comes from the bottom sample. The top alpha only decides the skip below
     * 0.003 and does not weight the sum.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    vec4 blend = vec4(clamp(bottom.rgb + top.rgb, vec3(0.0), vec3(1.0)), bottom.a);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public LinearDodgeBlendShader() {
        String simpleName = LinearDodgeBlendShader.class.getSimpleName();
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
