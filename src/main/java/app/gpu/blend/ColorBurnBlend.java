/*
 * Supplies a colour-burn fragment shader: the GLSL text is built once in the constructor and
 * returned unchanged by getFragmentShader, together with two name strings. The shader reads
 * uTexture0 as the bottom layer and uTexture1 as the top. It returns the bottom colour where the
 * top alpha is below 0.003, and otherwise mixes the blended result with the bottom by uIntensity
 * and clamps it to 0..1.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class ColorBurnBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public ColorBurnBlend() {

        final String simpleName = ColorBurnBlend.class.getSimpleName();
        this.simpleName = simpleName;

        // name is a literal, so renaming the class changes simpleName but not name.
        this.name = "ColorBurnBlend";

        // Per channel the burn is 1 minus clamp((1 - bottom) / top). With opaque pixels, bottom
        // 0.5 and top 0.8 give 1 - 0.625 = 0.375, and uIntensity 0.5 then yields 0.5 + (0.375 -
        // 0.5) * 0.5 = 0.4375.
        this.source =
                "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                                                \n                    mediump vec3 whiteColor = vec3(1.0);\n\n                    vec4 blend;\n                    vec3 temp = clamp((whiteColor - bottom.rgb) / top.rgb, vec3(0.0), vec3(1.0));\n                    blend.rgb = (whiteColor - temp)*bottom.a + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n                    blend.a = bottom.a;\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                    \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * Returns the same string on every call; nothing is compiled here.
     */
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
