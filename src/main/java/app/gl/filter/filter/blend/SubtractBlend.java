package app.gl.filter.filter.blend;

import app.gl.filter3.BaseVertexShader;

/**
 * Subtract blend: the top layer taken from the bottom, floored at 0. Over uTexture0 (bottom) with uTexture1 (top),
 * weighted by the top alpha and faded in by uIntensity; the bottom alpha is kept. Registered with
 * FilterManager under the name "SubtractBlend", which AllInOneBlendNode looks up for its blend mode.
 */
public final class SubtractBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    public SubtractBlend() {
        this.simpleName = SubtractBlend.class.getSimpleName();
        this.name = "SubtractBlend";
        this.fragmentSource =
            "                precision mediump float;\n" +
            "\n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "\n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "\n" +
            "                uniform float uIntensity;\n" +
            "\n" +
            "                void main()\n" +
            "                {\n" +
            "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "\n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "\n" +
            "                    vec3 result = max(bottom.rgb - top.rgb, vec3(0.0));\n" +
            "                    vec4 blend = vec4(result * top.a + bottom.rgb * (1.0 - top.a), bottom.a);\n" +
            "\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "\n" +
            "                    gl_FragColor = final;\n" +
            "                }\n";
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentSource;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }
}
