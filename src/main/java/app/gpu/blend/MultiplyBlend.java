/*
 * Supplies a multiply fragment shader as a GLSL string fixed in the constructor and returned by
 * getFragmentShader, alongside the name strings. The shader multiplies the bottom (uTexture0) by
 * the top (uTexture1), adds the uncovered part of each layer, and mixes the result with the bottom
 * by uIntensity before clamping to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class MultiplyBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public MultiplyBlend() {

        final String simpleName = MultiplyBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // A literal, not derived from the class as simpleName is.
        this.name = "MultiplyBlend";

        // The blend formula runs over all four components, so alpha is combined too. Opaque bottom
        // 0.5 and top 0.4 give 0.2, and both alphas at 1 keep an alpha of 1. A top alpha below
        // 0.003 returns the bottom unchanged.
        this.source =
                "\n                precision mediump float;\n                \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n\n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                \n                    vec4 blend = bottom*top + top * (1.0 - bottom.a) + bottom * (1.0 - top.a);\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                    \n                    gl_FragColor = final;\n                }\n                ";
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
