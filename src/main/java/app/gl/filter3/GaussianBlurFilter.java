/*
 * Builds a fragment shader that blurs along one direction with seven weighted samples and passes
 * nearly transparent pixels through untouched. It inherits the OneInputFilter vertex shader and
 * supplies only its fragment source and names.
 */
package app.gl.filter3;

public final class GaussianBlurFilter extends OneInputFilter {
    public final String simpleName;
    public final String name;
    public final String fragmentShader;

    public GaussianBlurFilter() {
        super();
        String javaClass = GaussianBlurFilter.class.getSimpleName();

        this.simpleName = javaClass;
        this.name = "GaussianBlur";
        // The taps lie on the line through the pixel along (uWidthStep, uHeightStep) times
        // uBlurSize, at -6, -2, -1, 0, 1, 2 and 6 steps. With uWidthStep 1/512, uHeightStep 0 and
        // uBlurSize 2, the outer taps are 12 texels to the left and right. The weights add up to
        // 1.0. Pixels with alpha below 0.03 are returned as read. After summing, rgb is divided by
        // the summed alpha and multiplied by the centre alpha, alpha is set to the centre alpha,
        // and all channels are clamped to [0, centre alpha].
        this.fragmentShader = "\n            precision highp float;\n            \n            uniform sampler2D uTexture0;\n            uniform float uWidthStep;\n            uniform float uHeightStep;\n            uniform float uBlurSize;\n\n            varying vec2 vTextureCoord0;\n            \n            void main()\n            {\n                vec4 color = texture2D(uTexture0, vTextureCoord0);\n                if (0.03 > color.a) {\n                    gl_FragColor = color;\n                    return;\n                }\n                \n                vec2 blurCoordinates[7];\n                vec2 texel = vec2(uWidthStep, uHeightStep)*uBlurSize;\n                blurCoordinates[0] = vTextureCoord0.xy + texel*vec2(-6.0);\n                blurCoordinates[1] = vTextureCoord0.xy + texel*vec2(-2.0);\n                blurCoordinates[2] = vTextureCoord0.xy + texel*vec2(-1.0);\n                blurCoordinates[3] = vTextureCoord0.xy;\n                blurCoordinates[4] = vTextureCoord0.xy + texel*vec2(1.0);\n                blurCoordinates[5] = vTextureCoord0.xy + texel*vec2(2.0);\n                blurCoordinates[6] = vTextureCoord0.xy + texel*vec2(6.0);\n\n                vec4 sum = vec4(0.0);\n                sum += texture2D(uTexture0, blurCoordinates[0]) * 0.05; \n                sum += texture2D(uTexture0, blurCoordinates[1]) * 0.10; \n                sum += texture2D(uTexture0, blurCoordinates[2]) * 0.15; \n                sum += texture2D(uTexture0, blurCoordinates[3]) * 0.40; \n                sum += texture2D(uTexture0, blurCoordinates[4]) * 0.15; \n                sum += texture2D(uTexture0, blurCoordinates[5]) * 0.10; \n                sum += texture2D(uTexture0, blurCoordinates[6]) * 0.05;\n\n                sum.rgb = color.a*sum.rgb/sum.a; \n                sum.a = color.a;\n                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n                \n                gl_FragColor = sum;\n            }\n        ";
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
