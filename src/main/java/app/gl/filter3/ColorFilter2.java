/*
 * Fills every fragment with one RGBA color built from four float uniforms. The shader samples no
 * texture. The class pairs that shader with the name "Color" and with its own simple class name,
 * and hands all three out through the getters.
 */
package app.gl.filter3;

public final class ColorFilter2 extends SolidColorShader {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public ColorFilter2() {
        // Read from the class literal, so the value is "ColorFilter2".
        String simpleName = ColorFilter2.class.getSimpleName();
        simpleClassName = simpleName;

        // Each channel is clamped to 0..1 before output, so for example uRed = 1.4 and uAlpha =
        // -0.2 come out as red 1.0 and alpha 0.0.
        final String fs =
            "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            uniform float uRed;\n" +
            "            uniform float uGreen;\n" +
            "            uniform float uBlue;\n" +
            "            uniform float uAlpha;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 finalColor = vec4(uRed, uGreen, uBlue, uAlpha);\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";
        fragmentShader = fs;

        name = "Color";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }

    @Override
    public String getName() {
        return name;
    }
}
