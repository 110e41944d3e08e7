/*
 * Supplies a darken fragment shader as a fixed GLSL string, returned by getFragmentShader along
 * with its name strings. Over the bottom texture uTexture0 and the top texture uTexture1, it takes
 * the per-channel minimum of the alpha-weighted colours and adds the uncovered part of each layer.
 * It keeps the bottom alpha and mixes with the bottom by uIntensity.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class DarkenBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public DarkenBlend() {

        final String simpleName = DarkenBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // A literal, independent of the class name that simpleName is read from.
        this.name = "DarkenBlend";

        // With both alphas at 1 the extra terms vanish, so a channel is simply the smaller value:
        // bottom 0.6 and top 0.3 give 0.3. Pixels whose top alpha is under 0.003 return the bottom
        // unchanged.
        this.source =
                "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n        \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                            \n                    vec4 blend = vec4(min(top.rgb * bottom.a, bottom.rgb * top.a) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a), bottom.a);\n                \n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                    \n                    gl_FragColor = final;\n                }\n                ";
    }

    @Override
    public String getFragmentShader() {
        return source;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }
}
