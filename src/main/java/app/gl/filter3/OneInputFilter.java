/*
 * Supplies the default vertex and fragment shaders for single-texture filters. The vertex shader
 * passes the position through and forwards the texture coordinate, and the fragment shader copies
 * uTexture0 unchanged. The getters override ShaderProgram's so that load compiles these sources,
 * and subclasses override getFragmentShader to swap in their own effect while keeping this vertex
 * shader.
 */
package app.gl.filter3;

public class OneInputFilter extends ShaderProgram {
    public final String name;

    public final String vertexShader;

    public final String fragmentShader;

    public final String simpleClassName;

    @Override
    public String getVertexShader() {
        return this.vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getSimpleName() {
        return this.simpleClassName;
    }

    public OneInputFilter() {
        // getClass gives the runtime class, so a subclass instance reports its own simple name
        // here.
        String javaClass = this.getClass().getSimpleName();

        this.simpleClassName = javaClass;
        this.name = "OneInput";
        // Each flip uniform mirrors the coordinate when it is above 0: y becomes 1 - y, so 0.2
        // reads as 0.8.
        this.vertexShader = "\n            precision mediump float;\n            \n            attribute vec4 aPosition;\n            attribute vec4 aTextureCoord0;\n            \n            varying vec2 vTextureCoord0; \n            uniform int uUpDownFlip;\n            uniform int uLeftRightFlip;\n            \n            void main()\n            {\n                gl_Position = aPosition;\n                vTextureCoord0 = aTextureCoord0.xy;\n                if (uUpDownFlip > 0) vTextureCoord0.y = 1.0 - vTextureCoord0.y;\n                if (uLeftRightFlip > 0) vTextureCoord0.x = 1.0 - vTextureCoord0.x;\n            }\n        ";
        this.fragmentShader = "\n            precision mediump float;\n            \n            uniform sampler2D uTexture0;\n                        \n            varying highp vec2 vTextureCoord0;\n             \n            void main()\n            {\n                lowp vec4 color = texture2D(uTexture0, vTextureCoord0);\n                \n                gl_FragColor = color;\n            }\n        ";
    }
}
