/*
 * Supplies OpenGL ES fragment-shader source for an overlay blend of a top texture over a bottom
 * texture. The blend works channel by channel, and the branch taken for each channel depends on
 * the bottom color. It also holds two names; all three values sit in final fields set once by the
 * constructor and are returned by the overrides.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class OverlayBlendEffect extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public OverlayBlendEffect() {
        String simpleName = OverlayBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "OverlayBlend";
        // Red, green and blue each pick a branch independently by testing 2*bottom < bottom.a,
        // which means the bottom is under half its alpha. Dark bottoms use the multiply-like form
        // 2*top*bottom. Light bottoms use top.a*bottom.a - 2*(bottom.a-bottom)*(top.a-top). Both
        // forms add the same terms for uncovered areas. Example with both alphas 1 and top 0.5:
        // bottom 0.2 gives 2*0.5*0.2 = 0.2, and bottom 0.8 gives 1 - 2*0.2*0.5 = 0.8. The result
        // keeps bottom.a, is mixed by uIntensity and is clamped. A top alpha under 0.003 returns
        // the bottom.
        this.fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                               \n                    mediump float ra;\n                    if (2.0 * bottom.r < bottom.a) {\n                        ra = 2.0 * top.r * bottom.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    } else {\n                        ra = top.a * bottom.a - 2.0 * (bottom.a - bottom.r) * (top.a - top.r) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n                    }\n         \n                    mediump float ga;\n                    if (2.0 * bottom.g < bottom.a) {\n                        ga = 2.0 * top.g * bottom.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    } else {\n                        ga = top.a * bottom.a - 2.0 * (bottom.a - bottom.g) * (top.a - top.g) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n                    }\n         \n                    mediump float ba;\n                    if (2.0 * bottom.b < bottom.a) {\n                        ba = 2.0 * top.b * bottom.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    } else {\n                        ba = top.a * bottom.a - 2.0 * (bottom.a - bottom.b) * (top.a - top.b) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n                    }\n         \n                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the constructor's string unchanged.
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
