/*
 * Supplies OpenGL ES fragment-shader source for a linear-burn blend that darkens a bottom texture
 * by a top texture. It also holds two names, all in final fields set once by the constructor and
 * returned unchanged by the overrides.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class LinearBurnBlendEffect extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public LinearBurnBlendEffect() {
        String simpleName = LinearBurnBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "LinearBurnBlend";
        // Each channel is bottom + top - top.a, clamped to [0,1], with bottom's alpha kept.
        // Example: bottom 0.6 and top 0.7 with top.a 1.0 give 0.3. Bottom 0.2 with the same top
        // gives -0.1, which clamps to 0. Scaling the subtracted 1.0 by top.a makes a partly
        // transparent top darken less. Blending is skipped when top alpha is below 0.003.
        this.fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                              \n                    vec4 blend = vec4(clamp(bottom.rgb + top.rgb - vec3(1.0)*top.a, vec3(0.0), vec3(1.0)), bottom.a);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Same string on every call, as built in the constructor.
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
