/*
 * Defines a texture filter that brightens an image by adding one uniform offset to each colour
 * channel. The vertex shader maps each position and texture coordinate through its own 3x3 affine
 * matrix. The fragment shader samples the input texture at that coordinate, adds "hightlights" to
 * red, green and blue, and passes alpha through unchanged. The uniform starts at 0, so a newly
 * built filter leaves colours as they are.
 */
package app.filter3;

import app.gl.filter4.TextureFilter;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AppContext extends TextureFilter {
    public AppContext() {
        // The arguments are the vertex shader, the fragment shader and the starting uniform
        // values. The map key must match the fragment shader's uniform name exactly, since setters
        // look the uniform up by that string. For example, with hightlights at 0.25, a texel with
        // rgb 0.5 becomes 0.75.
        super(
                "\n" +
                        "                attribute vec4 a_Position;\n" +
                        "                attribute mediump vec2 a_TexCoord;\n" +
                        "\n" +
                        "                varying mediump vec2 textureCoordinate;\n" +
                        "\n" +
                        "                uniform mediump mat3 u_PositionAffineTransform;\n" +
                        "                uniform mediump mat3 u_TextureAffineTransform;\n" +
                        "\n" +
                        "                void main()\n" +
                        "                {\n" +
                        "                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n" +
                        "                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n" +
                        "                }\n" +
                        "                ",

                "\n" +
                        "        varying highp vec2 textureCoordinate;\n" +
                        "\n" +
                        "        uniform sampler2D inputImageTexture;\n" +
                        "        uniform lowp float hightlights;\n" +
                        "\n" +
                        "        void main()\n" +
                        "        {\n" +
                        "            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "            gl_FragColor = vec4((textureColor.rgb + vec3(hightlights)), textureColor.w);\n" +
                        "        }\n" +
                        "        ",

                MapsKt.mapOf(TuplesKt.to("hightlights",
                        Float.valueOf(0.0F))));
    }
}
