/*
 * Builds a GLSL fragment shader that samples a bottom and a top texture and keeps, per pixel, the
 * rgb of whichever has the higher weighted luminance. It then fades that choice against the bottom
 * by uIntensity and clamps the result to 0–1. The constructor fills three final fields once, and
 * the overriding getters only return them.
 */
package app.gpu.blend;

import app.gl.filter3.BaseVertexShader;

public final class LighterColorBlend extends BaseVertexShader {

    public final String simpleName;

    public final String name;

    public final String source;

    public LighterColorBlend() {

        // Taken from the class object, so it follows a class rename, while name below is a fixed
        // literal.
        final String simpleName = LighterColorBlend.class.getSimpleName();
        this.simpleName = simpleName;

        this.name = "LighterColorBlend";

        // The top rgb replaces the bottom only where the bottom scores strictly lower, so ties
        // keep the bottom. Top alpha matters only for the 0.003 pass-through, and the result keeps
        // the bottom alpha.
        this.source =
                "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n    \n                uniform float uIntensity;\n    \n                void main()\n                {\n                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    vec3 lum = vec3(0.2126, 0.7152, 0.0722);\n                    vec4 blend = bottom;\n                    if (dot(bottom.rgb, lum)<dot(top.rgb, lum)) {\n                        blend.rgb = top.rgb;\n                    }\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";
    }

    /**
     * With uIntensity 0.5, a bottom rgb of 0.2 and a brighter top rgb of 0.8, mix gives 0.5; an
     * intensity of 0 returns the bottom unchanged.
     */
    @Override
    public String getFragmentShader() {
        return source;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }
}
