/*
 * Defines a one-input filter whose GLSL fragment shader brightens the dark tones of the sampled
 * texture, by an amount set by the uShadows uniform. The three overridden getters return the
 * constant strings held in the fields.
 */
package app.gl.filter3;

/**
 * 阴影过滤器
 */
public final class ShadowsFilter extends OneInputFilter {
    public final String className = ShadowsFilter.class.getSimpleName();
    public final String name = "Shadows";
    /**
     * For each pixel, alpha below 0.03 passes through unchanged. Otherwise the colour is
     * un-premultiplied, and luminance L is 0.3 times the channel sum; zero L gives black. The
     * colour is then scaled by (L + shadow) / L, re-premultiplied and clamped to [0, alpha]. With
     * highlights fixed at 1.0, the highlight term is clamp(0.8*(1-L)^2, -1, 0), which is 0.
     * Example with uShadows = 1 and L = 0.25: shadow = 0.5 - 0.19 - 0.25 = 0.06, so RGB is scaled
     * by 1.24. With uShadows = 0, shadow clamps to 0 and the pixel is unchanged.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform lowp float uShadows;\n" +
            "            \n" +
            "            const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                lowp vec4 source = texture2D(uTexture0, vTextureCoord0);\n" +
            "                if (0.03 > source.a) {\n" +
            "                    gl_FragColor = source;\n" +
            "                    return;\n" +
            "                }\n" +
            "                \n" +
            "                source.rgb /= source.a;\n" +
            "                source.rgb = clamp(source.rgb, vec3(0.0), vec3(1.0));\n" +
            "                mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "                if (luminance <= 0.0) {\n" +
            "                    gl_FragColor = vec4(0.0, 0.0, 0.0, source.a);\n" +
            "                    return;\n" +
            "                }\n" +
            "                mediump float highlights = 1.0;\n" +
            "                mediump float shadow = clamp((pow(luminance, 1.0/(uShadows+1.0)) + (-0.76)*pow(luminance, 2.0/(uShadows+1.0))) - luminance, 0.0, 1.0);\n" +
            "                mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            "                lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0));\n" +
            "                result = clamp(result*source.a, vec3(0.0), vec3(source.a));\n" +
            "                        \n" +
            "                gl_FragColor = vec4(result.rgb, source.a);\n" +
            "            }\n" +
            "            ";

    public ShadowsFilter() {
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
