/*
 * Supplies GLSL ES 3.00 shaders that do one of three things: color-grade a 2D image through a 3D
 * lookup texture and blend the result with the original by an intensity, show a small blur
 * instead, or pass the image through. The getters return the fixed strings, the name "LUT3D" and
 * the class's simple name.
 */
package app.gl.filter3;

public final class LutFilter extends BaseVertexShader {
    public final String tag = LutFilter.class.getSimpleName();
    public final String filterName = "LUT3D";

    /**
     * Passes the position through unchanged and forwards only the xy of the texture coordinate to
     * the fragment stage.
     */
    public String vertexShader = "#version 300 es\n" +
            " in vec4 aPosition;\n" +
            "in vec4 aTextureCoord0;\n" +
            "out vec2 vTextureCoord0;\n" +
            "void main()" +
            "{" +
            "    gl_Position = aPosition;\n" +
            "   vTextureCoord0 = aTextureCoord0.xy;\n" +
            "}";

    /**
     * When uStatus is above 0 it takes priority and outputs a 3x3 box blur: nine samples spaced
     * 1/720 by 1/1280 apart, each weighted 1/9. Otherwise, once uLoadFinished is above 0, the
     * source rgb becomes the coordinate into the 3D texture uTexture1. The looked-up color, with
     * alpha 1, is multiplied by the source alpha and then blended by mix: uIntensity 0 gives the
     * source, 1 the graded color and 0.5 halfway between. Until loading finishes, the source
     * passes through unchanged.
     */
    public String fragmentShader = "#version 300 es\n " +
            " precision highp float;\n" +
            "precision highp sampler3D;\n" +
            "in vec2 vTextureCoord0;\n" +
            "uniform sampler2D uTexture0;\n" +
            "uniform sampler3D uTexture1;\n" +
            "uniform float uIntensity;\n" +
            "uniform int uLoadFinished;\n" +
            "uniform int uStatus;\n" +
            "out vec4 outColor;\n" +
            "vec4 doBlur() {" +
            "    float wStep = 1.0/720.0;\n" +
            "    float hStep = 1.0/1280.0;\n" +
            "    vec2 dxy = vec2(wStep, hStep)*1.0;\n" +
            "    vec4 color = texture(uTexture0, vTextureCoord0)/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0, -1.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0, -1.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0, -1.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  0.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  0.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2(-1.0,  1.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 0.0,  1.0))/9.0;\n" +
            "    color += texture(uTexture0, vTextureCoord0+dxy*vec2( 1.0,  1.0))/9.0;\n" +
            "    return color;\n" +
            "}" +
            "void main()\n" +
            "{\n" +
            "   vec4 textureColor = texture(uTexture0, vTextureCoord0);\n" +
            "   if (uStatus > 0) {\n" +
            "       outColor = doBlur();\n" +
            "   } else {\n" +
            "       if (uLoadFinished > 0) {\n" +
            "           vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
            "           newColor.rgb = texture(uTexture1, textureColor.rgb).rgb;\n" +
            "           newColor *= textureColor.a;\n" +
            "           vec4 color = mix(textureColor, newColor, uIntensity);\n" +
            "           outColor = color;\n" +
            "       } else {\n" +
            "            outColor = textureColor;\n" +
            "       }\n" +
            "   }\n" +
            "}";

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
