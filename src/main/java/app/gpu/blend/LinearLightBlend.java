/*
 * Supplies a linear-light fragment shader as a GLSL string built once and returned by
 * getFragmentShader, with the name strings beside it. The shader adds twice the top colour
 * (uTexture1) to the bottom (uTexture0), subtracts the top alpha, and clamps the result. It then
 * keeps the bottom alpha and mixes with the bottom by uIntensity, and it returns the bottom
 * unchanged where the top alpha is below 0.003.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class LinearLightBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public LinearLightBlend() {

        final String simpleName = LinearLightBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // A literal, so it does not follow renames of the class the way simpleName does.
        this.name = "LinearLightBlend";

        // Each channel is bottom + 2*top - top alpha, clamped to 0..1. With an opaque top over
        // bottom 0.4, top 0.8 gives 1.0, top 0.2 gives -0.2 and so 0.0, and top 0.5 leaves the
        // bottom unchanged.
        this.source =
                "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                          \n                    highp float r = bottom.r + 2.0*top.r - top.a;\n                    highp float g = bottom.g + 2.0*top.g - top.a;\n                    highp float b = bottom.b + 2.0*top.b - top.a;\n\n                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0));\n\n                    vec4 blend = vec4(rgb, bottom.a);\n\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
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
