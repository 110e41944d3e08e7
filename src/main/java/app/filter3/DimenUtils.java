/*
 * Builds a TextureFilter from a vertex shader and the saturation fragment shader, with the uniform
 * saturation starting at 1.0 so a new filter leaves the image as it was. The vertex shader runs
 * the position's xyz through u_PositionAffineTransform and extends the texture coordinate to (x,
 * y, 1) so that matrix's third column can shift it.
 */
package app.filter3;

import app.gl.filter4.TextureFilter;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Fragment shader of SaturationFilter: mixes each pixel with its luminance by "saturation"
 * (0 grey, 1 unchanged) and keeps alpha.
 */
public final class DimenUtils extends TextureFilter {
    public DimenUtils() {
        // Worked example: pure red (1, 0, 0) has luminance 0.2125; at saturation 0.5, mix gives r
        // = 0.2125 + (1 − 0.2125) × 0.5 = 0.60625 and g = b = 0.10625. Values above 1 carry mix
        // past the original colour, away from grey, and values below 0 go past grey. The last
        // argument sets the starting uniform values by name.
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
                        "        \n" +
                        "        uniform sampler2D inputImageTexture;\n" +
                        "        uniform lowp float saturation;\n" +
                        "        \n" +
                        "        const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                        "        \n" +
                        "        void main()\n" +
                        "        {\n" +
                        "            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "            lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
                        "            gl_FragColor = vec4(mix(vec3(luminance), textureColor.rgb, saturation), textureColor.w);\n" +
                        "        }\n" +
                        "        ",
                MapsKt.mapOf(TuplesKt.to("saturation",
                        Float.valueOf(1.0F))));
    }
}
