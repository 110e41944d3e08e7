/*
 * Brightens or darkens a single input texture by a uniform offset. It supplies only a fragment
 * shader, a name and a simple name to OneInputFilter, and FilterManager registers it under the
 * name "Brightness".
 */
package app.gl.filter3;

/**
 * 亮度过滤器
 */
public final class BrightnessFilter extends OneInputFilter {
    public final String className = BrightnessFilter.class.getSimpleName();
    public final String name = "Brightness";
    /**
     * Adds uBrightness scaled by alpha to RGB, so a pixel (0.2,0.2,0.2,0.5) with uBrightness 0.4
     * gets RGB 0.4. All four channels are then clamped to [0,1], and a negative uBrightness
     * darkens.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uBrightness;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                mediump vec4 finalColor = color;\n" +
            "                finalColor.rgb += uBrightness*finalColor.a;\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    public BrightnessFilter() {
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
