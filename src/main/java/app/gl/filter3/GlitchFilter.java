/*
 * Supplies a one-input fragment shader that shifts pixels sideways inside two adjacent horizontal
 * bands, giving a glitch shake. It also provides the name "GlitchA" and uses the class's simple
 * name as its tag; the three getters just return these fixed strings.
 */
package app.gl.filter3;

public final class GlitchFilter extends OneInputFilter {
    public final String tag = GlitchFilter.class.getSimpleName();
    public final String filterName = "GlitchA";

    /**
     * Rows with uOffset0 <= y < uOffset1 shift right and rows with uOffset1 <= y < uOffset2 shift
     * left. In each band p runs over 0 to 1.5708 (pi/2), so the shift dx = ±sin(p)(1+cos p)·0.05
     * is 0 at the outer edges and 0.05 at uOffset1, where its sign flips. With uIntensity 1, a row
     * just above uOffset1 samples about x+0.05. mod wraps x back into [0,1), and alpha is read
     * from the unshifted coordinate so transparency stays in place.
     */
    public final String fragmentShader = "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uOffset0;\n" +
            "            uniform mediump float uOffset1;\n" +
            "            uniform mediump float uOffset2;\n" +
            "            uniform mediump float uIntensity;\n" +
            "\n" +
            "            vec4 shake(vec2 tc) {\n" +
            "                if (uOffset0 <= tc.y && tc.y < uOffset1) {\n" +
            "                    float p = smoothstep(uOffset0, uOffset1, tc.y)*1.5708;\n" +
            "                    float dx = sin(p) * (1.0 + cos(p)) * 0.05;\n" +
            "                    tc.x += dx*uIntensity;\n" +
            "                    tc.x = mod(tc.x, 1.0);\n" +
            "                } else if (uOffset1 <= tc.y && tc.y < uOffset2) {\n" +
            "                    float p = (1.0-smoothstep(uOffset1, uOffset2, tc.y))*1.5708;\n" +
            "                    float dx = -sin(p) * (1.0 + cos(p)) * 0.05;\n" +
            "                    tc.x += dx*uIntensity;\n" +
            "                    tc.x = mod(tc.x, 1.0);\n" +
            "                }\n" +
            "                vec4 outputColor = texture2D(uTexture0, tc);\n" +
            "                outputColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
            "                return outputColor;\n" +
            "            }\n" +
            "    \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_FragColor = shake(vTextureCoord0);\n" +
            "            }\n" +
            "        ";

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
