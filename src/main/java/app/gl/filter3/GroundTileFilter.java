/*
 * Draws a two-tone gray checkerboard and samples no texture. The vertex shader passes aPosition
 * straight to gl_Position, and the fragment shader picks a color from the pixel's window
 * coordinates alone. Unlike the OneInputFilter subclasses, it extends ShaderProgram directly and
 * supplies its own vertex shader.
 */
package app.gl.filter3;

/**
 * 地面瓦片滤镜
 */
public class GroundTileFilter extends ShaderProgram
{
    public final String className = GroundTileFilter.class.getSimpleName();
    public final String name = "GroundTile";
    public final String vertexShader =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            attribute vec4 aPosition;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_Position = aPosition;\n" +
            "            }\n" +
            "        ";
    /**
     * Each 72-pixel period splits into 36-pixel squares. Pixel (40,40) has rx and ry of at least
     * 36 and gets color0, while (10,50) matches neither test and gets color1. A pixel with rx or
     * ry exactly 36 passes the first test when the other value is at most 36. The initial red is
     * always overwritten.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec2 xy = gl_FragCoord.xy;\n" +
            "                vec4 finalColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
            "                vec4 color0 = vec4(vec3(248.0/255.0), 1.0);\n" +
            "                vec4 color1 = vec4(vec3(218.0/255.0), 1.0);\n" +
            "                float rx = mod(xy.x, 72.0);\n" +
            "                float ry = mod(xy.y, 72.0);\n" +
            "                if ((rx<=36.0 && ry<=36.0) || (rx>=36.0&& ry>=36.0)) {\n" +
            "                    finalColor = color0;\n" +
            "                } else {\n" +
            "                    finalColor = color1;\n" +
            "                }\n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getSimpleName() {
        return className;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
