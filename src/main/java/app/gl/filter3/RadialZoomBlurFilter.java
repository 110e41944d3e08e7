/*
 * Supplies a fragment shader that blurs each pixel along the line between it and a center point,
 * giving a zoom-style radial blur. The overridden getters return fixed fields, so the parent
 * filter always receives the same shader source and names.
 */
package app.gl.filter3;

public final class RadialZoomBlurFilter extends OneInputFilter {
    public final String tag = RadialZoomBlurFilter.class.getSimpleName();
    public final String filterName = "RadialZoomBlur";

    /**
     * Each pixel averages m+1 evenly spaced samples running from a start point to itself.
     * Positions are in pixels (texture coordinate times uWidth and uHeight), so the center
     * uniforms must be in pixels too. The trail is capped at uBlurSize*50 pixels. With uBlurSize
     * 0.2, a pixel 30 px out starts 10 px inward and takes 11 samples, while a pixel 4 px out
     * starts at the center and takes 5. When m is 0 the source color is kept. RGB is scaled by
     * source alpha over the averaged alpha, then clamped to the source alpha.
     */
    public final String fragmentShader = "\n" + "            precision highp float;\n" + "            \n" + "            uniform sampler2D uTexture0;\n" + "\n" + "            uniform float uBlurSize;\n" + "            uniform float uWidth;\n" + "            uniform float uHeight;\n" + "            uniform float uImageCenterX;\n" + "            uniform float uImageCenterY;\n" + "            \n" + "            varying vec2 vTextureCoord0;\n" + "\n" + "            void main()\n" + "            {\n" + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" + "                vec4 sum = vec4(0.0);\n" + "                vec2 originWH = vec2(uWidth, uHeight);\n" + "                vec2 originXY = vTextureCoord0*originWH;\n" + "                vec2 originImageCenter = vec2(uImageCenterX, uImageCenterY);\n" + "                vec2 originDelta = originXY - originImageCenter;\n" + "\n" + "                float step = 50.0;\n" + "                float l0 = length(originDelta);\n" + "                float l1 = uBlurSize*step;\n" + "                vec2 originP0 = originImageCenter;\n" + "                int m = int(l0);\n" + "                if (l0 > l1) {\n" + "                    float alpha = l1/l0;\n" + "                    originP0 = mix(originXY, originImageCenter, alpha);\n" + "                    m = int(l1);\n" + "                }\n" + "                if (0 == m) {\n" + "                    gl_FragColor = color; \n" + "                    return;\n" + "                }\n" + "                float a = 1.0/float(m);\n" + "                int count = 0;\n" + "                for (int i=0; i<=m; i++) {\n" + "                    count++;\n" + "                    float k = float(i);\n" + "                    vec2 newOriginXY = mix(originP0, originXY, a*k);\n" + "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n" + "                }\n" + "\n" + "                sum /= float(count);\n" + "                sum.rgb = sum.a > 0.0 ? color.a*sum.rgb/sum.a : vec3(0.0); \n" + "                sum.a = color.a;\n" + "                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n" + "                \n" + "                gl_FragColor = sum;\n" + "            }\n" + "        ";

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
