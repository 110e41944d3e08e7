/*
 * Supplies OpenGL ES fragment-shader source for a screen blend that lightens a bottom texture by a
 * top texture. It also holds two names, all in final fields set once by the constructor and
 * returned by the three overrides.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class ScreenBlendEffect extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public ScreenBlendEffect() {
        String simpleName = ScreenBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "ScreenBlend";
        // The screen formula 1 - (1-top)*(1-bottom) is applied to all four channels, alpha
        // included, so no channel drops below the bottom's value. Example: top 0.5 and bottom 0.5
        // give 0.75, and a top of 0 leaves the bottom unchanged. The result is then mixed by
        // uIntensity and clamped to [0,1]. A top alpha under 0.003 returns the bottom directly.
        this.fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                          \n                    mediump vec4 whiteColor = vec4(1.0);\n                    vec4 blend = whiteColor - ((whiteColor - top) * (whiteColor - bottom));\n                    \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the string built in the constructor on every call.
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
