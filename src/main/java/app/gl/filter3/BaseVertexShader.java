/*
 * Supplies a pass-through vertex shader: aPosition goes to gl_Position unchanged, and the xy parts
 * of two texture coordinate attributes are forwarded as vTextureCoord0 and vTextureCoord1.
 * Subclasses whose fragment shaders sample two textures can therefore read a separate coordinate
 * set for each.
 */
package app.gl.filter3;

public class BaseVertexShader extends OneInputFilter {
    public final String vertexSource;

    public BaseVertexShader() {
        vertexSource =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            attribute vec4 aPosition;\n" +
            "            \n" +
            "            attribute vec4 aTextureCoord0;\n" +
            "            attribute vec4 aTextureCoord1;\n" +
            "            \n" +
            "            varying vec2 vTextureCoord0;\n" +
            "            varying vec2 vTextureCoord1;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_Position = aPosition;\n" +
            "                \n" +
            "                vTextureCoord0 = aTextureCoord0.xy;\n" +
            "                vTextureCoord1 = aTextureCoord1.xy;\n" +
            "            }\n" +
            "        ";
    }

    /**
     * Returns the source string built once in the constructor, the same string on every call.
     */
    @Override
    public String getVertexShader() {
        return vertexSource;
    }
}
