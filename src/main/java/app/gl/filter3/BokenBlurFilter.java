package app.gl.filter3;

/**
 * Replaces each pixel with the brightest of 13 nearby samples, so bright spots spread into small
 * diamond shapes instead of being averaged away.
 */
public final class BokenBlurFilter extends OneInputFilter {
    public final String simpleName;
    public final String name;
    public final String fragmentShader;

    public BokenBlurFilter() {
        super();
        String javaClass = BokenBlurFilter.class.getSimpleName();

        this.simpleName = javaClass;
        this.name = "BokenBlur";
        // Offsets are in pixels because whStep is 1/uWidth by 1/uHeight. With uWidth 1080, one
        // step is about 0.00093 in texture space, and the pattern reaches 3 pixels out. Brightness
        // weights are 0.3, 0.6 and 0.1. Only a strictly brighter sample replaces the current pick,
        // so among equals the first one wins. The pick is un-premultiplied by its own alpha (a pick
        // with no alpha gives black), then scaled to the centre pixel's alpha and clamped so that
        // no channel exceeds it.
        this.fragmentShader = "\n            precision highp float;\n            \n            uniform sampler2D uTexture0;\n\n            uniform float uWidth;\n            uniform float uHeight;\n            \n            varying vec2 vTextureCoord0;\n\n            void main()\n            {\n                vec2 originWH = vec2(uWidth, uHeight);\n                vec2 originXY = vTextureCoord0*originWH;\n                float widthStep = 1.0/(uWidth);\n                float heightStep = 1.0/(uHeight);\n                vec2 whStep = vec2(widthStep, heightStep);\n                vec3 f = vec3(0.3, 0.6, 0.1);\n\n                vec4 colorMax[4];\n                colorMax[0] = vec4(0.0);\n                colorMax[1] = vec4(0.0);\n                colorMax[2] = vec4(0.0);\n                colorMax[3] = vec4(0.0);\n                vec4 color = vec4(0.0);\n                float brightness = 0.0;\n                float brightnessMax = 0.0;\n                colorMax[0] = color;\n\n                vec2 offset[13];\n                offset[0] = vec2(0.0, 3.0);\n                offset[1] = vec2(-2.0, 2.0);\n                offset[2] = vec2(2.0, 2.0);\n                offset[3] = vec2(-1.0, 1.0);\n                offset[4] = vec2(1.0, 1.0);\n                offset[5] = vec2(-3.0, 0.0);\n                offset[6] = vec2(0.0, 0.0);\n                offset[7] = vec2(3.0, 0.0);\n                offset[8] = vec2(-1.0, -1.0);\n                offset[9] = vec2(1.0, -1.0);\n                offset[10] = vec2(-2.0, -2.0);\n                offset[11] = vec2(2.0, -2.0);\n                offset[12] = vec2(0.0, -3.0);\n                for (int i=0; i<13; i++) {\n                    color = texture2D(uTexture0, vTextureCoord0+whStep*offset[i]);\n                    brightness = dot(color.rgb, f);\n                    if (brightness > brightnessMax) {\n                        brightnessMax = brightness;\n                        colorMax[0] = color;\n                    }   \n                }\n                float a = texture2D(uTexture0, vTextureCoord0).a;\n                \n                vec4 finalColor = colorMax[0];\n                finalColor.rgb = finalColor.a > 0.0 ? a*finalColor.rgb/finalColor.a : vec3(0.0); \n                finalColor.a = a;\n                finalColor = clamp(finalColor, vec4(0.0), vec4(a));    \n                \n                gl_FragColor = finalColor;\n            }\n        ";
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
