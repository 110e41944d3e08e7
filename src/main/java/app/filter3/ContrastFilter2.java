/*
 * Scales each pixel's red, green and blue channels about mid-gray by the float uniform
 * "filter_contrast", leaving alpha untouched. The vertex stage is the same affine position and
 * texture-coordinate transform used by the other filters here. With contrast 1.5, a channel of 0.8
 * becomes (0.8-0.5)*1.5+0.5 = 0.95 and 0.2 becomes 0.05.
 */
package app.filter3;

import app.gl.filter4.TextureFilter;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * A factor of 0 collapses every channel to 0.5, and a negative factor inverts values around
 * mid-gray.
 */
public final class ContrastFilter2 extends TextureFilter {
    public ContrastFilter2() {
        // The default of 1.0 makes the output equal the input until the factor is changed.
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
                        "        uniform lowp float filter_contrast;\n" +
                        "\n" +
                        "        void main()\n" +
                        "        {\n" +
                        "            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "            gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * filter_contrast + vec3(0.5)), textureColor.w);\n" +
                        "        }\n" +
                        "        ",

                MapsKt.mapOf(TuplesKt.to("filter_contrast",
                        Float.valueOf(1.0F))));
    }
}
