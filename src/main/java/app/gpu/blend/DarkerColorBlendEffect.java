/*
 * Supplies a GLSL fragment shader that blends two textures by keeping the darker color, plus a
 * fixed name and the class's simple name, through three overrides of its base shader class. The
 * constructor builds all three strings once, and the getters return those final fields.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class DarkerColorBlendEffect extends BaseVertexShader {

    /**
     * Taken from the class object at construction, so it reads "DarkerColorBlendEffect" and
     * differs from the literal name.
     */
    public final String simpleName;

    public final String name;

    public final String fragmentSource;

    /**
     * The shader also reads uIntensity to mix bottom toward the blended color, then clamps to
     * 0..1. For example, intensity 0.5 with grey 0.2 under red 0.5 gives rgb (0.35, 0.1, 0.1).
     */
    public DarkerColorBlendEffect() {
        String simpleName = DarkerColorBlendEffect.class.getSimpleName();
        this.simpleName = simpleName;
        this.name = "DarkerColorBlend";
        // Top texels with alpha below 0.003 pass bottom through. Rec. 709 luma decides: top's rgb
        // replaces bottom's only when it is strictly darker. Ties keep bottom, and alpha stays
        // bottom's. E.g. bottom grey 0.2 (luma 0.2) against top red 0.5 (luma about 0.106) gives
        // top's red.
        this.fragmentSource = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    vec3 lum = vec3(0.2126, 0.7152, 0.0722);\n                    vec4 blend = bottom;\n                    if (dot(bottom.rgb, lum)>dot(top.rgb, lum)) {\n                        blend.rgb = top.rgb;\n                    }\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    @Override
    public String getFragmentShader() {
        // Returns the same string built in the constructor on every call.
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
