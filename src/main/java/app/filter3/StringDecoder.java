/*
 * Builds a TextureFilter whose fragment shader sharpens with a Laplacian: edge is four times the
 * pixel minus its left, right, top and bottom neighbours, and sharpness times edge is added to the
 * colour. All three uniforms start at 0, and with zero offsets all five samples hit the same
 * point, so edge is 0 and the image stays unchanged whatever sharpness is. One-pixel offsets in
 * 0–1 texture coordinates are 1/width and 1/height, e.g. 1/1080 ≈ 0.000926.
 */
package app.filter3;

import app.gl.filter4.TextureFilter;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Fragment shader of SharpnessFilter: adds "sharpness" times the difference between a pixel
 * and its four neighbours, one pixel apart by "imageWidthFactor" and "imageHeightFactor".
 */
public final class StringDecoder extends TextureFilter {
    public StringDecoder() {
        // In a flat area the neighbours equal the centre and edge is 0. With centre 0.6 and four
        // neighbours of 0.5, edge = 2.4 − 2.0 = 0.4; sharpness 0.5 lifts the pixel to 0.8, while a
        // darker centre would be pushed further down. Alpha is passed through unchanged.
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
                        "        uniform highp float imageWidthFactor;\n" +
                        "        uniform highp float imageHeightFactor;\n" +
                        "        uniform mediump float sharpness;\n" +
                        "        \n" +
                        "        void main()\n" +
                        "        {\n" +
                        "            mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "            mediump vec3 left = texture2D(inputImageTexture, textureCoordinate - vec2(imageWidthFactor, 0.0)).rgb;\n" +
                        "            mediump vec3 right = texture2D(inputImageTexture, textureCoordinate + vec2(imageWidthFactor, 0.0)).rgb;\n" +
                        "            mediump vec3 top = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, imageHeightFactor)).rgb;\n" +
                        "            mediump vec3 bottom = texture2D(inputImageTexture, textureCoordinate - vec2(0.0, imageHeightFactor)).rgb;\n" +
                        "            mediump vec3 edge = textureColor.rgb * 4.0 - (left + right + top + bottom);\n" +
                        "            gl_FragColor = vec4(textureColor.rgb + edge * sharpness, textureColor.w);\n" +
                        "        }\n" +
                        "        ",
                MapsKt.mapOf(TuplesKt.to("sharpness", Float.valueOf(0.0F)), TuplesKt.to("imageWidthFactor", Float.valueOf(0.0F)), TuplesKt.to("imageHeightFactor", Float.valueOf(0.0F))));
    }
}
