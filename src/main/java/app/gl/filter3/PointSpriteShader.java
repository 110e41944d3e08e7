/*
 * Supplies a vertex and fragment shader pair that draws points as textured squares. The vertex
 * stage places each point from pixel coordinates and sets its size. The fragment stage samples the
 * texture across the point through the built-in point coordinate.
 */
package app.gl.filter3;

public class PointSpriteShader extends ShaderProgram {
  public final String className;
  public final String name;

  @Override
  public String getVertexShader() {
    return vertexSource;
  }

  @Override
  public String getFragmentShader() {
    return fragmentSource;
  }

  public PointSpriteShader() {
    className = PointSpriteShader.class.getSimpleName();
    name = "PointSpriteV0";
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getSimpleName() {
    return className;
  }

  /**
   * Positions arrive in pixels. Dividing by uWidth/uHeight, doubling and subtracting one maps them
   * to clip space, so x 25 with width 100 becomes -0.5. A positive uUpDownFlip first mirrors y as
   * uHeight minus y, and gl_PointSize takes uSize directly in pixels.
   */
  public final String vertexSource = "\n"
      + "            precision highp float;\n"
      + "            \n"
      + "            attribute vec4 aPosition;\n"
      + "            uniform float uWidth;\n"
      + "            uniform float uHeight;\n"
      + "            uniform float uSize;\n"
      + "            uniform int uUpDownFlip;\n"
      + "\n"
      + "            void main()\n"
      + "            {\n"
      + "                vec2 originXY = aPosition.xy;\n"
      + "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n"
      + "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n"
      + "                gl_Position.xy = xy;\n"
      + "                gl_Position.zw = vec2(0.0, 1.0);\n"
      + "                gl_PointSize = uSize;\n"
      + "            }\n        ";
  /**
   * Mixing with weight 0.0 returns the texture sample unchanged, so the fixed blue in color1 never
   * reaches the output.
   */
  public final String fragmentSource = "\n"
      + "            precision highp float;\n"
      + "            uniform sampler2D uTexture0;\n"
      + "            \n"
      + "            void main()\n"
      + "            {\n"
      + "                vec4 color = texture2D(uTexture0, gl_PointCoord);\n"
      + "                vec4 color1 = vec4(0.0, 0.0, 1.0, 1.0);\n"
      + "                gl_FragColor = mix(color, color1, 0.0);\n"
      + "            }\n        ";
}
