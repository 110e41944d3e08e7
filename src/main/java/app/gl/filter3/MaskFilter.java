/*
 * Builds a two-texture fragment shader that combines a colour image with a mask image, each read
 * through its own coordinate. It sets no vertex shader of its own and extends BaseVertexShader.
 */
package app.gl.filter3;

public final class MaskFilter extends BaseVertexShader {
    public final String simpleName;
    public final String name;
    public final String fragmentShader;

    public MaskFilter() {
        super();
        String javaClass = MaskFilter.class.getSimpleName();

        this.simpleName = javaClass;
        this.name = "Mask";
        // uType 1 scales the colour, alpha included, by the mask alpha. uType 0 first multiplies
        // the mask by the colour alpha, then mixes the mask over the colour by that product:
        // colour alpha 0.5 and mask alpha 0.8 give a weight of 0.4. Any other uType yields
        // transparent black, and every result is clamped to [0, 1].
        this.fragmentShader = "\n            precision mediump float;\n            \n            uniform sampler2D uTexture0;\n            uniform sampler2D uTexture1;\n            uniform int uType;\n            \n            varying highp vec2 vTextureCoord0;\n            varying highp vec2 vTextureCoord1;\n        \n            void main()\n            {\n                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n                mediump vec4 mask = texture2D(uTexture1, vTextureCoord1);\n                \n                mediump vec4 colorFinal = vec4(0.0);\n                if (1 == uType) {\n                    colorFinal = color*mask.a;\n                }\n                else if (0 == uType) {\n                    mask.rgba *= color.a;\n                    colorFinal = mix(color, mask, mask.a);\n                }\n                colorFinal = clamp(colorFinal, vec4(0.0), vec4(1.0));\n        \n                gl_FragColor = colorFinal;\n\n            }\n        ";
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
