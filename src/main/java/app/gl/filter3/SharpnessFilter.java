/*
 * Sharpens a single input texture by adding a scaled four-neighbor Laplacian to each pixel.
 * uWidthStep and uHeightStep give the neighbor offsets in texture coordinates, and uSharpness sets
 * the strength. It gives OneInputFilter only its fragment shader and names.
 */
package app.gl.filter3;

/**
 * 锐化过滤器
 */
public final class SharpnessFilter extends OneInputFilter {
    public final String className = SharpnessFilter.class.getSimpleName();
    public final String name = "Sharpness";
    /**
     * On flat areas, color*4 minus the four neighbors is zero, so those pixels stay unchanged. A
     * center of 0.6 among neighbors of 0.4 gives 2.4-1.6=0.8, and with uSharpness 0.5 the channel
     * becomes 1.0. Alpha goes through the same sum, and the result is clamped to [0,1].
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uSharpness;\n" +
            "            uniform highp float uWidthStep;\n" +
            "            uniform highp float uHeightStep;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                \n" +
            "                //float kernel[5] = {-1f,-1f,-1f,-1f,5f}\n" +
            "                vec4 colorT = texture2D(uTexture0, vTextureCoord0+vec2(0.0, uHeightStep));\n" +
            "                vec4 colorB = texture2D(uTexture0, vTextureCoord0+vec2(0.0, -uHeightStep));\n" +
            "                vec4 colorL = texture2D(uTexture0, vTextureCoord0+vec2(-uWidthStep, 0.0));\n" +
            "                vec4 colorR = texture2D(uTexture0, vTextureCoord0+vec2(uWidthStep, 0.0));\n" +
            "                mediump vec4 finalColor = color + (color*4.0 - colorT - colorB - colorL - colorR)*uSharpness;\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    public SharpnessFilter() {
        super();
    }

    @Override
    public String getSimpleName() {
        return className;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
