/*
 * Supplies shaders that draw points given in pixel coordinates as solid cyan squares of size
 * uPointSize, with the name "PointV0" and the class's simple name as tag.
 */
package app.gl.filter3;

public class PointFilter extends ShaderProgram {
    public final String tag = PointFilter.class.getSimpleName();
    public final String filterName = "PointV0";

    /**
     * Maps pixel positions to clip space as 2·xy/(uWidth, uHeight) − 1, so with uWidth 720 an x of
     * 360 lands at 0 and an x of 720 at 1. When uUpDownFlip is above 0, y is first mirrored to
     * uHeight − y.
     */
    public final String vertexShader = "\n" + "            precision highp float;\n" + "            \n" + "            attribute vec4 aPosition;\n" + "            uniform float uWidth;\n" + "            uniform float uHeight;\n" + "            uniform float uPointSize;\n" + "            uniform int uUpDownFlip;\n" + "\n" + "            void main()\n" + "            {\n" + "                vec2 originXY = aPosition.xy;\n" + "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n" + "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n" + "                gl_Position.xy = xy;\n" + "                gl_Position.zw = vec2(0.0, 1.0);\n" + "                gl_PointSize = uPointSize;\n" + "            }\n" + "        ";

    public final String fragmentShader = "\n" + "            precision highp float;\n" + "            \n" + "            void main()\n" + "            {\n" + "                gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" + "            }\n" + "        ";

    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getName() {
        return filterName;
    }

    @Override
    public String getSimpleName() {
        return tag;
    }
}
