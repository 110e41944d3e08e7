/*
 * Provides a hard-light blend as a GLSL fragment program over a bottom texture (uTexture0) and a
 * top texture (uTexture1), exposed to the BaseVertexShader base through getFragmentShader, getName
 * and getSimpleName. Only the simple-name field is computed, in the constructor; the source and
 * the label are constants. Each fragment keeps the bottom sample when the top alpha is under
 * 0.003. Otherwise it blends each colour channel, keeps the bottom alpha, mixes the result with
 * the bottom by uIntensity and clamps it to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class HardLightBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "HardLightBlend";

    /**
     * Each channel switches on 2*top < top.a. The dark branch multiplies (2*top*bottom), and the
     * bright branch computes top.a*bottom.a - 2*(bottom.a-bottom)*(top.a-top); both add
     * top*(1-bottom.a) and bottom*(1-top.a). Example with opaque layers and bottom.r 0.6: top.r
     * 0.3 gives ra = 2*0.3*0.6 = 0.36, while top.r 0.8 gives 1 - 2*0.4*0.2 = 0.84.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n    \n                const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n    \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                          \n                    highp float ra;\n                    if (2.0 * top.r < top.a) {\n                        ra = 2.0 * top.r * bottom.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    } else {\n                        ra = top.a * bottom.a - 2.0 * (bottom.a - bottom.r) * (top.a - top.r) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    }\n         \n                    highp float ga;\n                    if (2.0 * top.g < top.a) {\n                        ga = 2.0 * top.g * bottom.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    } else {\n                        ga = top.a * bottom.a - 2.0 * (bottom.a - bottom.g) * (top.a - top.g) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    }\n         \n                    highp float ba;\n                    if (2.0 * top.b < top.a) {\n                        ba = 2.0 * top.b * bottom.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    } else {\n                        ba = top.a * bottom.a - 2.0 * (bottom.a - bottom.b) * (top.a - top.b) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    }\n         \n                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public HardLightBlendShader() {
        String simpleName = HardLightBlendShader.class.getSimpleName();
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
        // Returns the constant label rather than the class name held in className.
        return this.blendName;
    }

    @NotNull
    @Override
    public String getSimpleName() {
        return this.className;
    }
}
