/*
 * Supplies a single-texture fragment shader that scales each colour channel's distance from a mid
 * grey by uContrast, leaves alpha as sampled and clamps every channel to 0..1.
 */
package app.gl.filter3;

public final class ContrastShader extends OneInputFilter {
  public final String className;
  public final String name = "Contrast";

  @Override
  public String getFragmentShader() {
    return fragmentSource;
  }

  public ContrastShader() {
    className = ContrastShader.class.getSimpleName();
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
   * The grey is 0.5 times alpha, so mix gives 0.5a + (rgb - 0.5a) * uContrast. With a = 1, a
   * channel of 0.8 and uContrast 2 this yields 1.1, clamped to 1.0. uContrast 0 gives flat grey
   * and 1 leaves the colour unchanged.
   */
  public final String fragmentSource = "\n"
      + "            precision mediump float;\n"
      + "            \n"
      + "            varying highp vec2 vTextureCoord0;\n"
      + "\n"
      + "            uniform sampler2D uTexture0;\n"
      + "            uniform mediump float uContrast;\n"
      + "            \n"
      + "            void main()\n"
      + "            {\n"
      + "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
      + "                mediump vec4 finalColor = color;\n"
      + "                finalColor.rgb = mix(vec3(0.5)*color.a, finalColor.rgb, uContrast);\n"
      + "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n"
      + "\n"
      + "                gl_FragColor = finalColor;\n"
      + "            }\n        ";
}
