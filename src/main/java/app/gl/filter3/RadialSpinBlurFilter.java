package app.gl.filter3;

public final class RadialSpinBlurFilter extends OneInputFilter {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public RadialSpinBlurFilter() {
        String simpleName = RadialSpinBlurFilter.class.getSimpleName();
        simpleClassName = simpleName;

        // Averages 51 samples on the arc through this pixel around (uImageCenterX, uImageCenterY),
        // at the pixel's own radius. 0.02*k runs 0 to 1 over i = 0..50, spreading the samples
        // across ±uBlurSize/4 radians. For example, uBlurSize 2 gives ±0.5 rad, about ±28.6
        // degrees. Coordinates are scaled by uWidth/uHeight, so the center is given in pixels. The
        // summed RGB is divided by the summed alpha (black where that is 0), then multiplied by
        // this pixel's alpha, which is also kept as output alpha.
        final String fs =
            "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "\n" +
            "            uniform float uBlurSize;\n" +
            "            uniform float uWidth;\n"+
            "            uniform float uHeight;\n"+
            "            uniform float uImageCenterX;\n"+
            "            uniform float uImageCenterY;\n"+
            "            varying vec2 vTextureCoord0;\n"+
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                vec4 sum = vec4(0.0);\n" +
            "                vec2 originWH = vec2(uWidth, uHeight);\n" +
            "                vec2 originXY = vTextureCoord0*originWH;\n" +
            "                vec2 originImageCenter = vec2(uImageCenterX, uImageCenterY);\n" +
            "                vec2 originDelta = originXY - originImageCenter; \n" +
            "                float originAlpha = atan(originDelta.y, originDelta.x); \n" +
            "                float originLen = length(originDelta);\n" +
            "                float phi = 0.25*uBlurSize;\n" +
            "                for (int i=0; i<=50; i++) {\n"+
            "                    float k = float(i); \n" +
            "                    float originBeta = originAlpha + mix(-phi, phi, 0.02*k); \n" +
            "                    vec2 newOriginXY = originImageCenter + originLen*vec2(cos(originBeta), sin(originBeta));\n" +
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

        name = "RadialSpinBlur";
    }
    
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
