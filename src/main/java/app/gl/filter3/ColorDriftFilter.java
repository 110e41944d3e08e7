/*
 * Builds a fragment shader that splits the colour channels apart: red, green and blue are each
 * read from a differently scaled texture coordinate, while alpha comes from the unscaled one. Only
 * the shader and the names are set here, and the vertex shader comes from OneInputFilter.
 */
package app.gl.filter3;

public final class ColorDriftFilter extends OneInputFilter {
    public final String simpleName;
    public final String name;
    public final String fragmentShader;

    public ColorDriftFilter() {
        super();
        String javaClass = ColorDriftFilter.class.getSimpleName();

        this.simpleName = javaClass;
        this.name = "ColorDrift";
        // Coordinates are scaled about texture origin (0, 0), so the shift grows with distance
        // from that corner. With uFringingX 1.0 and x 0.5, red reads x 0.475 and blue reads x
        // 0.525. Zero uniforms give an unchanged image.
        this.fragmentShader = "\n            precision mediump float;\n            \n            varying highp vec2 vTextureCoord0;\n\n            uniform sampler2D uTexture0;\n            uniform float uFringingX;\n            uniform float uFringingY;\n\n            void main()\n            {\n                mediump float a = texture2D(uTexture0, vTextureCoord0).a;\n\n                vec2 dxy = vec2(uFringingX, uFringingY)*0.05;\n                vec2 fxy[3];\n\n                fxy[0] = vec2(1.0) - dxy;\n                fxy[1] = vec2(1.0);\n                fxy[2] = vec2(1.0) + dxy;\n \n                mediump float r = texture2D(uTexture0, vTextureCoord0*fxy[0]).r;\n                mediump float g = texture2D(uTexture0, vTextureCoord0*fxy[1]).g;\n                mediump float b = texture2D(uTexture0, vTextureCoord0*fxy[2]).b;\n                \n                mediump vec4 finalColor = vec4(r, g, b, a);\n\n                gl_FragColor = finalColor;\n            }\n        ";
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
