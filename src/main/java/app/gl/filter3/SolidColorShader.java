/*
 * Supplies a minimal shader pair that draws geometry in one fixed opaque colour: red 0, green 1,
 * blue 1. Positions pass straight through as clip-space coordinates, and neither stage reads a
 * texture or uniform.
 */
package app.gl.filter3;

public class SolidColorShader extends ShaderProgram {
  public final String className;
  public final String name = "NoInput";

  @Override
  public String getVertexShader() {
    return vertexSource;
  }

  @Override
  public String getFragmentShader() {
    return fragmentSource;
  }

  public SolidColorShader() {
    // getClass is resolved at run time and the class is not final, so a subclass instance reports
    // the subclass's simple name here.
    className = getClass().getSimpleName();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getSimpleName() {
    return className;
  }

  public final String vertexSource = "\n"
      + "            precision mediump float;\n"
      + "            \n"
      + "            attribute vec4 aPosition;\n "
      + "\n"
      + "            void main()\n"
      + "            {\n"
      + "                gl_Position = aPosition;\n"
      + "            }\n        ";
  public final String fragmentSource = "\n"
      + "            precision mediump float;\n "
      + "            \n"
      + "            void main()\n"
      + "            {\n"
      + "                gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n"
      + "            }\n        ";
}
