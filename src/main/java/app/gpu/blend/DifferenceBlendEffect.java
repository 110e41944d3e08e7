/*
 * Supplies OpenGL ES fragment-shader source for a difference blend of a top texture over a bottom
 * texture. It also holds two names, all in final fields set once by the constructor and returned
 * by the overrides.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class DifferenceBlendEffect extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public DifferenceBlendEffect() {
        String simpleName = DifferenceBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "DifferenceBlend";
        // The blend is the absolute difference of top and bottom RGB per channel, with bottom's
        // alpha kept, so swapping the two layers gives the same color. Example: top 0.8 and bottom
        // 0.3 give 0.5. With uIntensity 0.5 the mix lands at 0.3 + 0.5*(0.5-0.3) = 0.4. A nearly
        // transparent top, with alpha below 0.003, skips blending.
        this.fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    vec4 blend = vec4(abs(top.rgb - bottom.rgb), bottom.a);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the constructor's string unchanged on each call.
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
