/*
 * Supplies OpenGL ES fragment-shader source and two identifying names for a color-dodge style
 * blend. The shader blends a top texture (uTexture1) over a bottom texture (uTexture0). The
 * constructor sets three final fields once, and the three overrides return them as they are, so an
 * instance never changes after construction.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class ColorDodgeBlendEffect extends BaseVertexShader {

    public final String simpleName;

    /**
     * Hard-coded label, which unlike simpleName leaves off the trailing "Effect".
     */
    public final String name;

    public final String fragmentSource;

    public ColorDodgeBlendEffect() {
        String simpleName = ColorDodgeBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "ColorDodgeBlend";
        // A top texel with alpha under 0.003 passes the bottom through. Otherwise colorChoice is 1
        // where top.a*bottom.a >= top.rgb*bottom.a + bottom.rgb*top.a, which picks the division
        // branch. overlayRGB is capped at 0.99, so its divisor stays at least 0.01. Example with
        // both alphas 1, top 0.5 and bottom 0.2: 1 >= 0.7, so the result is 0.2/(1-0.5) = 0.4. The
        // blend keeps bottom.a, is mixed in by uIntensity and is clamped to [0,1].
        this.fragmentSource = "\n                precision mediump float;\n     \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n     \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                               \n                    vec3 baseOverlayAlphaProduct = vec3(top.a * bottom.a);\n                    vec3 rightHandProduct = top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n         \n                    vec3 firstBlendColor = baseOverlayAlphaProduct + rightHandProduct;\n                    vec3 overlayRGB = clamp((top.rgb / clamp(top.a, 0.01, 1.0)) * step(0.0, top.a), 0.0, 0.99);\n         \n                    vec3 secondBlendColor = (bottom.rgb * top.a) / (1.0 - overlayRGB) + rightHandProduct;\n         \n                    vec3 colorChoice = step((top.rgb * bottom.a + bottom.rgb * top.a), baseOverlayAlphaProduct);\n         \n                    vec4 blend = vec4(mix(firstBlendColor, secondBlendColor, colorChoice), bottom.a);\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n        \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the string built in the constructor on every call; nothing is compiled here.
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
