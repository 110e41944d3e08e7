/*
 * Supplies a single-texture fragment shader that paints a rectangular frame in a uniform colour
 * over the sampled image and leaves every other pixel as sampled. The overrides return the GLSL
 * source and two identifying strings. The frame's geometry and colour come entirely from uniforms
 * that the caller sets.
 */
package app.gl.filter3;

public final class ColorBorderShader extends OneInputFilter {
  public final String className;
  public final String name = "ColorBorder";

  @Override
  public String getFragmentShader() {
    return fragmentSource;
  }

  public ColorBorderShader() {
    // Records the unqualified class name, so getSimpleName returns ColorBorderShader.
    className = ColorBorderShader.class.getSimpleName();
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
   * The texture coordinate is scaled by uWidth/uHeight and truncated to integer pixel coordinates.
   * These are tested against two rectangles: the edge rectangle grown by uBorderWidth on each side
   * (inclusive) and the edge rectangle itself (exclusive), with top as the larger y. A pixel
   * inside the larger but not the smaller takes the border colour. With left 10, right 20 and
   * width 2, x from 8 to 10 and from 20 to 22 is painted. With width -2 the grown rectangle
   * shrinks to 12..18 and the roles swap, so only x 11 and 19 are painted. Width 0 returns the
   * sample unchanged.
   */
  public final String fragmentSource = "\n"
      + "            precision mediump float;\n"
      + "                     \n"
      + "            varying highp vec2 vTextureCoord0;\n"
      + "\n"
      + "            uniform sampler2D uTexture0;\n"
      + "\n"
      + "            uniform float uRed;\n"
      + "            uniform float uGreen;\n"
      + "            uniform float uBlue;\n"
      + "            uniform float uAlpha;\n"
      + "\n"
      + "            uniform int uWidth;\n"
      + "            uniform int uHeight;\n"
      + "            \n"
      + "            uniform int uBorderWidth;\n"
      + "            uniform int uBorderLeft;\n"
      + "            uniform int uBorderRight;\n"
      + "            uniform int uBorderTop;\n"
      + "            uniform int uBorderBottom;\n"
      + "\n"
      + "            void main()\n"
      + "            {\n"
      + "                   \n"
      + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
      + "                if (0 == uBorderWidth) {\n"
      + "                    gl_FragColor = color;\n"
      + "                    return;\n"
      + "                }\n"
      + "                \n"
      + "                vec2 originWH = vec2(float(uWidth), float(uHeight));\n"
      + "                vec2 originXY = vTextureCoord0*originWH;\n"
      + "                int x = int(originXY.x);\n"
      + "                int y = int(originXY.y);\n"
      + "                int ll = (uBorderLeft-uBorderWidth);\n"
      + "                int tt = (uBorderTop+uBorderWidth);\n"
      + "                int rr = (uBorderRight+uBorderWidth);\n"
      + "                int bb = (uBorderBottom-uBorderWidth);\n"
      + "                vec4 borderColor = vec4(uRed, uGreen, uBlue, uAlpha);\n"
      + "                vec4 finalColor = color;\n"
      + "                                                \n"
      + "                bool inRect0 = (ll <= x && x <= rr && bb <= y && y <= tt);\n"
      + "                bool inRect1 = (uBorderLeft < x && x < uBorderRight && uBorderBottom < y && y < uBorderTop);\n"
      + "                \n"
      + "                bool inBig = inRect0;\n"
      + "                bool inSmall = inRect1;\n"
      + "                \n"
      + "                if (uBorderWidth < 0) {\n"
      + "                    inBig = inRect1;\n"
      + "                    inSmall = inRect0;\n"
      + "                }\n"
      + "                 \n"
      + "                if (inBig && !inSmall) {\n"
      + "                    finalColor = borderColor;\n"
      + "                }\n"
      + "                \n"
      + "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n"
      + "\n"
      + "                gl_FragColor = finalColor;\n"
      + "            }\n        ";
}
