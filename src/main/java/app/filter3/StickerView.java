/*
 * Builds a TextureFilter whose fragment shader first adds a tint to each pixel and then mixes the
 * tinted colour with an overlay of the fixed warm colour (0.93, 0.54, 0.0) by temperature. Both
 * uniforms start at 0, so mix returns the tinted colour, and a zero tint adds nothing. The vertex
 * shader is the same affine-transform pass the other filters of this package use.
 */
package app.filter3;

import app.gl.filter4.TextureFilter;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Fragment shader of WhiteBalanceAdjustment: shifts colours towards warm or cool by
 * "temperature" and towards magenta or green by "tint" (both 0 leave the image unchanged).
 */
public final class StickerView extends TextureFilter {
    public StickerView() {
        // Tint 1 on grey (0.5, 0.5, 0.5) gives (0.6, 0.4, 0.6). Overlay then uses 2ab below 0.5
        // and 1 − 2(1−a)(1−b) from 0.5 up. Red becomes 1 − 2 × 0.4 × 0.07 = 0.944, green 2 × 0.4 ×
        // 0.54 = 0.432 and blue 1 − 2 × 0.4 × 1 = 0.2. Temperature 0.5 then averages to (0.772,
        // 0.416, 0.4). At exactly 0.5, overlay returns the warm colour itself. A negative
        // temperature carries mix away from the warm result.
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
                        "        uniform lowp float temperature;\n" +
                        "        uniform lowp float tint;\n" +
                        "        \n" +
                        "        const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
                        "        \n" +
                        "        void main()\n" +
                        "        {\n" +
                        "            lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "            mediump vec3 tinted = source.rgb + vec3(tint, -tint, tint) * 0.1;\n" +
                        "            lowp vec3 processed = vec3(\n" +
                        "                (tinted.r < 0.5 ? (2.0 * tinted.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - tinted.r) * (1.0 - warmFilter.r))),\n" +
                        "                (tinted.g < 0.5 ? (2.0 * tinted.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - tinted.g) * (1.0 - warmFilter.g))),\n" +
                        "                (tinted.b < 0.5 ? (2.0 * tinted.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - tinted.b) * (1.0 - warmFilter.b))));\n" +
                        "            gl_FragColor = vec4(mix(tinted, processed, temperature), source.a);\n" +
                        "        }\n" +
                        "        ",
                MapsKt.mapOf(TuplesKt.to("temperature", Float.valueOf(0.0F)), TuplesKt.to("tint", Float.valueOf(0.0F))));
    }
}
