/*
 * Supplies a vivid-light blend as a GLSL fragment program over uTexture0 as the bottom and
 * uTexture1 as the top, exposed to the BaseVertexShader base through getFragmentShader, getName
 * and getSimpleName. Only the simple-name field is computed, in the constructor. Fragments with
 * top alpha below 0.003 return the bottom sample unchanged. The rest get a per-channel result with
 * the bottom alpha, which is mixed with the bottom by uIntensity and clamped to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class VividLightBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "VividLightBlend";

    /**
     * Each channel switches on 2*top <= top.a. The dark half subtracts
     * (bottom.a-bottom)*top.a*(top.a-2*top)/(2*top) from bottom*top.a; the bright half adds
     * bottom*top.a*(2*top-top.a)/(2*top.a-2*top). That part is clamped to 0..top.a before
     * top*(1-bottom.a) and bottom*(1-top.a) are added. Example with opaque layers and bottom.r
     * 0.6: top.r 0.25 gives 0.6 - 0.4*0.5/0.5 = 0.2, while top.r 0.75 gives 0.6 + 0.6*0.5/0.5 =
     * 1.2, clamped to 1.0.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    highp float ra;\n                    if (2.0 * top.r <= top.a) {\n                        ra = clamp(bottom.r*top.a - (bottom.a - bottom.r)*top.a * (top.a - 2.0*top.r) / (2.0*top.r), 0.0, top.a) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    } else {\n                        ra = clamp(bottom.r*top.a + (bottom.r*top.a*(2.0*top.r-top.a))/(2.0*top.a-2.0*top.r), 0.0, top.a) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    }\n         \n                    highp float ga;\n                    if (2.0 * top.g <= top.a) {\n                        ga = clamp(bottom.g*top.a  - (bottom.a - bottom.g)*top.a * (top.a - 2.0*top.g) / (2.0*top.g), 0.0, top.a) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    } else {\n                        ga = clamp(bottom.g*top.a  + (bottom.g*top.a*(2.0*top.g-top.a))/(2.0*top.a-2.0*top.g), 0.0, top.a) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    }\n         \n                    highp float ba;\n                    if (2.0 * top.b <= top.a) {\n                        ba = clamp(bottom.b*top.a - (bottom.a - bottom.b)*top.a * (top.a - 2.0*top.b) / (2.0*top.b), 0.0, top.a) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    } else {\n                        ba = clamp(bottom.b*top.a + (bottom.b*top.a*(2.0*top.b-top.a))/(2.0*top.a-2.0*top.b), 0.0, top.a) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    }\n         \n                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public VividLightBlendShader() {
        String simpleName = VividLightBlendShader.class.getSimpleName();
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
        // Returns the value captured in the constructor, i.e. the simple name of this class.
        return this.className;
    }
}
