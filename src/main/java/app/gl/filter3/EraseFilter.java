/*
 * Erases parts of one image using a second texture as a mask. The fragment shader reads color from
 * uTexture0 and mask alpha from uTexture1, each through its own coordinate varying from the
 * inherited vertex shader. It then scales all four color channels down by that mask alpha.
 */
package app.gl.filter3;

public final class EraseFilter extends BaseVertexShader {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public EraseFilter() {
        // Read from the class literal, so the value is "EraseFilter".
        String simpleName = EraseFilter.class.getSimpleName();
        simpleClassName = simpleName;

        // With erase = 0.25 a pixel (0.8, 0.4, 0.2, 0.8) becomes (0.6, 0.3, 0.15, 0.6), and erase
        // = 1 gives transparent black. The clamp caps every channel at the source alpha, so no
        // channel ends above it.
        final String fs =
            "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform sampler2D uTexture1;\n" +
            "\n" +
            "            varying vec2 vTextureCoord0;\n"+
            "            varying vec2 vTextureCoord1;\n"+
            "        \n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                float erase = texture2D(uTexture1, vTextureCoord1).a;\n" +
            "                \n" +
            "                vec4 colorFinal = color*(1.0-erase);\n" +
            "                \n" +
            "                colorFinal = clamp(colorFinal, vec4(0.0), vec4(color.a));\n" +
            "        \n" +
            "                gl_FragColor = colorFinal;\n" +
            "            }\n" +
            "        ";
        fragmentShader = fs;
        name = "Erase";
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
