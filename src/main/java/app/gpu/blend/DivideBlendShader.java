/*
 * Supplies a GLSL fragment program that divides a bottom layer (uTexture0) by a top layer
 * (uTexture1) channel by channel, and hands it to the BaseVertexShader base through three getters.
 * The constructor only records the class's simple name; the shader text and the blend label are
 * fixed constants. Each fragment samples both textures and returns the bottom sample unchanged
 * when the top alpha is below 0.003. Otherwise it builds the divide result, mixes it with the
 * bottom by uIntensity and clamps every component into 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;
import org.jetbrains.annotations.NotNull;

public final class DivideBlendShader extends BaseVertexShader {

    @NotNull
    public final String className;

    @NotNull
    public final String blendName = "DivideBlend";

    /**
     * For each channel, when bottom/top exceeds bottom.a/top.a the channel uses top.a*bottom.a;
     * otherwise it uses bottom*top.a*top.a/top. Both branches then add top*(1-bottom.a) and
     * bottom*(1-top.a). Example with opaque layers, bottom.r 0.2 and top.r 0.4: 0.5 is not above
     * 1, so ra = 0.2*1*1/0.4 = 0.5. Output alpha is top.a + bottom.a - top.a*bottom.a.
     */
    @NotNull
    public final String fragmentSource = "\n                precision mediump float;\n                 \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    mediump float ra;\n                    if (top.a == 0.0 || ((bottom.r / top.r) > (bottom.a / top.a)))\n                        ra = top.a * bottom.a + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    else\n                        ra = (bottom.r * top.a * top.a) / top.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                        \n                    mediump float ga;\n                    if (top.a == 0.0 || ((bottom.g / top.g) > (bottom.a / top.a)))\n                        ga = top.a * bottom.a + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    else\n                        ga = (bottom.g * top.a * top.a) / top.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n    \n                    mediump float ba;\n                    if (top.a == 0.0 || ((bottom.b / top.b) > (bottom.a / top.a)))\n                        ba = top.a * bottom.a + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    else\n                        ba = (bottom.b * top.a * top.a) / top.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n    \n                    mediump float a = top.a + bottom.a - top.a * bottom.a;\n       \n                    vec4 blend = vec4(ra, ga, ba, a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;                    \n                }\n                ";

    public DivideBlendShader() {
        String simpleName = DivideBlendShader.class.getSimpleName();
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
        // Returns the fixed blend label, which differs from the Java class name that getSimpleName
        // returns.
        return this.blendName;
    }

    @NotNull
    @Override
    public String getSimpleName() {
        return this.className;
    }
}
