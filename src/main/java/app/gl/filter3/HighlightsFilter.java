package app.gl.filter3;

/**
 * Brightens highlights by scaling colour by (luminance + highlight) / luminance.
 */
public final class HighlightsFilter extends OneInputFilter {
    public final String simpleName;
    public final String name;
    public final String fragmentShader;

    public HighlightsFilter() {
        super();
        String javaClass = HighlightsFilter.class.getSimpleName();

        this.simpleName = javaClass;
        this.name = "Highlights";
        // Pixels with alpha under 0.03 pass through, and the rest are un-premultiplied first. Black
        // (luminance 0) stays black, as the scale divides by luminance. With shadows fixed at 0,
        // the shadow term is always 0. highlight is never negative, so this only brightens.
        // uHighlights 1 leaves colour as it was, while uHighlights 0 lifts luminance 0.9 by about
        // 0.136. uHighlights must stay below 2 for the exponents to hold.
        this.fragmentShader = "\n            precision mediump float;\n\n            varying highp vec2 vTextureCoord0;\n            \n            uniform sampler2D uTexture0;\n            uniform lowp float uHighlights;\n            \n            const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n            \n            void main()\n            {\n                lowp vec4 source = texture2D(uTexture0, vTextureCoord0);\n                if (0.03 > source.a) {\n                    gl_FragColor = source;\n                    return;\n                }\n                \n                source.rgb /= source.a;\n                source.rgb = clamp(source.rgb, vec3(0.0), vec3(1.0));\n                mediump float luminance = dot(source.rgb, luminanceWeighting);\n                if (luminance <= 0.0) {\n                    gl_FragColor = vec4(0.0, 0.0, 0.0, source.a);\n                    return;\n                }\n                mediump float shadows = 0.0;\n                mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n                mediump float highlight = -clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-uHighlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-uHighlights)))) - luminance, -1.0, 0.0);\n                lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0));\n                result = clamp(result*source.a, vec3(0.0), vec3(source.a));\n                            \n                gl_FragColor = vec4(result.rgb, source.a);\n            }\n            ";
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
