/*
 * Darkens an image toward black as distance from its center grows, handing TextureFilter a shader
 * pair and starting values for the two fragment uniforms. The vertex stage only applies the
 * position and texture affine transforms, and all shading happens in the fragment stage.
 */
package app.filter3;

import kotlin.collections.MapsKt;

import app.gl.filter4.TextureFilter;

public final class VignetteFilter extends TextureFilter {
    /**
     * Texture coordinates are extended to vec3 with a trailing 1 so the mat3 can also carry a
     * translation.
     */
    private final static String vertex = "\n" +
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
            "                ";

    /**
     * toUnit is column-major, so p equals √2 times (coordinate minus 0.5): the center maps to
     * length 0 and each corner to length 1. Beyond innerRadius, the black weight rises linearly to
     * 1 at the corners and is scaled by alpha, while the source alpha is kept; with innerRadius
     * 0.7, the middle of an edge (length about 0.707) gets a ratio of about 0.024.
     */
    private final static String fragment = "\n        varying highp vec2 textureCoordinate;\n" +
            "\n        uniform sampler2D inputImageTexture;\n" +
            "        uniform lowp float innerRadius;\n" +
            "        uniform lowp float alpha;\n" +
            "\n" +
            "        const mediump mat3 toUnit = mat3(1.414213562373095, 0, 0, 0, 1.414213562373095, 0, -0.7071067811865475, -0.7071067811865475, 0);\n" +
            "\n" +
            "        void main()\n" +
            "        {\n" +
            "            lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "            mediump vec2 p = (toUnit * vec3(textureCoordinate.xy, 1)).xy;\n" +
            "            mediump float length = sqrt(p.x * p.x + p.y * p.y);\n" +
            "            float ratio = 0.0;\n" +
            "            if (length > innerRadius) { // innerRadius can not equal to 1\n" +
            "                ratio = (length - innerRadius) / (1.0 - innerRadius);\n" +
            "            }\n" +
            "            lowp vec4 textureColor2 = vec4(0, 0, 0, ratio);\n" +
            "            gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * alpha), textureColor.a);\n" +
            "        }\n" +
            "        ";

    public VignetteFilter() {
        // With these defaults, a corner gets ratio 1 times alpha 0.5, so half of its color is
        // replaced by black.
        super(vertex, fragment, MapsKt.mapOf(
                kotlin.TuplesKt.to("innerRadius", 0.7f),
                kotlin.TuplesKt.to("alpha", 0.5f)
        ));
    }
}
