/*
 * Produces a horizontal glitch by shifting texture lookups sideways inside two thin horizontal
 * bands whose heights follow uOffset; uWidth turns the shift from texels into texture coordinates.
 * Alpha is always read at the unshifted coordinate, so the image outline stays in place while the
 * color inside the bands is displaced.
 */
package app.gl.filter3;

public final class GlitchBFilter extends OneInputFilter {
    public final String simpleClassName;
    public final String name;
    public final String fragmentShader;

    public GlitchBFilter() {
        String simpleName = GlitchBFilter.class.getSimpleName();
        simpleClassName = simpleName;

        // Band 1 is centred at 0.1*uOffset and band 2 at 0.1 + 0.9*uOffset, each 0.02 tall. For
        // uOffset = 0.5 they cover y 0.04..0.06 and 0.54..0.56. Only rows between the bottom of
        // band 1 and the top of band 2 are tested, and inside that span only rows within one of
        // the two bands move.
        final String fs =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uWidth;\n" +
            "            uniform mediump float uOffset;\n" +
            "\n" +
            "            vec4 shake( vec2 tc)\n" +
            "            {\n" +

            "                float pos = 0.0 + uOffset*0.1;\n" +
            "                float bandW = 0.01;    //band width\n" +

            "                vec3 bounds1 = vec3(pos-bandW, pos+bandW, pos);     // band1\n" +

            "                pos = 0.1 + uOffset*0.9;\n" +
            "                vec3 bounds2 = vec3(pos-bandW, pos+bandW, pos);     // band2\n" +
            "\n" +

            "                float texelSize = 1.0/uWidth;\n" +

            "                if (tc.y > bounds1.x && tc.y < bounds2.y)\n" +
            "                {\n" +
            "                    if (tc.y < bounds1.y)\n" +
            "                    {\n" +
            "                        tc.x += texelSize * (cos(abs(tc.y - bounds1.z) * 157.08)) * 4.0;\n" +
            "                    }\n" +
            "                    else if (tc.y > bounds2.x)\n" +
            "                    {\n" +
            "                        tc.x += texelSize * (cos(abs(tc.y - bounds2.z) * 157.08)) * 4.0;\n" +
            "                    }\n" +
            "                }\n" +

            "                vec4 resultColor = texture2D(uTexture0, tc);\n" +
            "    \n" +
            "                resultColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
            "                return resultColor;\n" +
            "            }\n" +
            "    \n" +

            "            void main()\n" +
            "            {\n" +
            "                gl_FragColor = shake(vTextureCoord0);\n" +
            "            }\n" +
            "        ";
        // Built once in the constructor and returned unchanged by getFragmentShader.
        fragmentShader = fs;

        name = "GlitchB";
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
