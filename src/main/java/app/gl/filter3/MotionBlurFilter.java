/*
 * Supplies a directional motion blur as a one-input filter. The constructor builds a fixed
 * fragment shader, a display name and the class's simple name once, and the three overridden
 * getters return them. The shader reads uTexture0 and the uniforms uBlurSize, uDegree, uWidth and
 * uHeight.
 */
package app.gl.filter3;

public final class MotionBlurFilter extends OneInputFilter {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public MotionBlurFilter() {
        String simpleName = MotionBlurFilter.class.getSimpleName();
        simpleClassName = simpleName;

        // Averages 51 samples on a line through this pixel at angle uDegree, in pixels since
        // coordinates are scaled by uWidth/uHeight. mix(-d, d, 0.02*k) runs from -d at i = 0 to +d
        // at i = 50. For example, uBlurSize 10 and uDegree 0 sample from 10 pixels left to 10
        // pixels right, 0.4 pixels apart. The summed RGB is divided by the summed alpha (black
        // where that is 0), then multiplied by this pixel's alpha, which is also kept as output
        // alpha.
        final String fs =
            "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "\n" +
            "            uniform float uBlurSize;\n" +
            "            uniform float uDegree;\n" +
            "            uniform float uWidth;\n"+
            "            uniform float uHeight;\n"+
            "            \n" +
            "            varying vec2 vTextureCoord0;\n"+
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                vec2 originWH = vec2(uWidth, uHeight);\n" +
            "                vec2 originXY = vTextureCoord0*originWH;\n" +
            "                float rad = radians(uDegree);\n" +
            "                float s = sin(rad);\n" +
            "                float c = cos(rad);\n" +
            "                vec2 originDirection = vec2(c, s)*uBlurSize;\n" +
            "                vec4 sum = vec4(0.0);\n" +
            "                for (int i=0; i<=50; i++) {\n"+
            "                    float k = float(i);\n" +
            "                    vec2 newOriginXY = originXY + mix(-originDirection, originDirection, 0.02*k);\n" +
            "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n"+
            "                } \n"+
            "                sum /= 51.0;\n" +
            "                sum.rgb = sum.a > 0.0 ? color.a*sum.rgb/sum.a : vec3(0.0); \n" +
            "                sum.a = color.a;\n"+
            "                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n" +
            "                \n" +
            "                gl_FragColor = sum;\n"+
            "            }\n" +
            "        ";
        fragmentShader = fs;

        name = "MotionBlur";
    }
    
    /**
     * Returns the fixed label "MotionBlur", which differs from the class simple name returned by
     * getSimpleName.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}
