/*
 * Supplies ordinary over-compositing as a GLSL fragment program, with uTexture0 as the bottom and
 * uTexture1 as the top, exposed to the BaseVertexShader base through three getters. The
 * constructor stores only the simple class name. Fragments whose top alpha is below 0.003 keep the
 * bottom sample; the rest composite the top over the bottom, mix by uIntensity and clamp to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class NormalBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "NormalBlend";

    /**
     * Computes blend.rgb = top.rgb + bottom.rgb*(1-top.a) and blend.a = top.a +
     * bottom.a*(1-top.a); the top colour is added without being scaled by its alpha. Example: a
     * top of 0.5 with alpha 0.5 over a bottom of 0.4 with alpha 1 gives rgb 0.7 and alpha 1.0, and
     * at uIntensity 0.5 the output colour is 0.55.
     */
    @NotNull
    public final String fragmentSource = "\n            precision mediump float;\n                \n            varying highp vec2 vTextureCoord0;\n            varying highp vec2 vTextureCoord1;\n    \n            uniform sampler2D uTexture0;\n            uniform sampler2D uTexture1;\n    \n            uniform float uIntensity;\n    \n            void main()\n            {\n                lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n    \n                if (0.003 > top.a) {\n                    gl_FragColor = bottom;\n                    return;\n                }\n    \n                vec4 blend;\n                blend.rgb = top.rgb + bottom.rgb * (1.0 - top.a);\n                blend.a = top.a + bottom.a * (1.0 - top.a);\n    \n                vec4 final = mix(bottom, blend, uIntensity);\n                final  = clamp(final, vec4(0.0), vec4(1.0));\n    \n                gl_FragColor = final;\n            }\n            ";

    public NormalBlendShader() {
        String simpleName = NormalBlendShader.class.getSimpleName();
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
