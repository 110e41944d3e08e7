/*
 * Adjusts saturation by blending each texel's rgb between its gray luminance and the original
 * color, with uSaturation as the weight. The result is clamped to 0..1, and alpha passes through
 * unchanged.
 */
package app.gl.filter3;

public final class SaturationFilter extends OneInputFilter {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public SaturationFilter() {
        String simpleName = SaturationFilter.class.getSimpleName();
        simpleClassName = simpleName;

        // The luminance weights sum to 1.0, so a gray texel stays the same gray at any setting.
        // uSaturation = 0 gives pure gray, 1 gives the original, and values above 1 push colors
        // away from gray. For example (0.6, 0.5, 0.4) has lum ≈ 0.514, and with uSaturation = 2
        // red becomes 2*0.6 - 0.514 ≈ 0.686 while blue drops to about 0.286. The clamp stops such
        // extrapolation from leaving 0..1.
        final String fs =
            "\n" +
            "            precision mediump float;\n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uSaturation;\n" +
            "            \n" +
            "            const mediump vec3 lumWeight = vec3(0.2125, 0.7154, 0.0721);\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                mediump vec4 finalColor = color;\n" +
            "                \n" +
            "                mediump float lum = dot(finalColor.rgb, lumWeight);\n" +
            "                finalColor.rgb = mix(vec3(lum), color.rgb, uSaturation);\n" +
            "\n" +

            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "\n" +

            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";
        fragmentShader = fs;

        name = "Saturation";
    }
    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
