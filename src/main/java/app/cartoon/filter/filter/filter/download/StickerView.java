/*
 * Holds the GLSL source of four shaders as string constants, each exposed both as a static field
 * and through an instance getter on INSTANCE. The vertex shader passes the position through and
 * hands the texture coordinate to the textureCoordinate varying, which the rounded-frame and blur
 * fragment shaders read. The blend shader is written for GLSL ES 3.00 and receives the same value
 * as an `in` variable. Nothing here compiles or binds anything, and callers must set each uniform
 * by the exact name the shader declares.
 */
package app.cartoon.filter.filter.filter.download;

/**
 * Final, with a shared INSTANCE; every getter returns a static constant, so instances carry no
 * state of their own.
 */
public final class StickerView {
    /**
     * Built during class initialization; any instance returns the same strings, so callers can use
     * this one without creating another.
     */
    public final static StickerView INSTANCE = new StickerView();
    /**
     * Fragment shader for a framed, cropped image. It scales textureCoordinate by uViewWidth and
     * uViewHeight to get pixel positions. Rows at or below uBottomPadding are black. Above them,
     * an inner rectangle inset by uGapX on the sides and uGapY top and bottom, with its bottom
     * raised by the padding, samples the texture. It maps the rectangle to the
     * uCropLeft..uCropRight and uCropBottom..uCropTop window with mix. For example, a 1000x800
     * view with gaps 20 and 30 and padding 100 gives left 20, right 980, bottom 130 and top 770.
     * Everything else is black.
     */
    public final static String dirtyRoundedFrameShader = "\n" +
            "        precision highp float;\n" +
            "        \n" +
            "        varying vec2 textureCoordinate;\n" +
            "        \n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "        uniform int uViewWidth;\n" +
            "        uniform int uViewHeight;\n" +
            "        uniform int uGapX;\n" +
            "        uniform int uGapY;\n" +
            "        uniform int uBottomPadding;\n" +
            "        uniform float uCropLeft;\n" +
            "        uniform float uCropRight;\n" +
            "        uniform float uCropBottom;\n" +
            "        uniform float uCropTop;\n" +
            "        \n" +
            "        uniform int uTranslateX;\n" +
            "        uniform int uTranslateY;\n" +
            "        uniform int uOffsetX;\n" +
            "        uniform int uOffsetY;\n" +
            "        uniform int uRadius;\n" +
            "        //uniform float uRed;\n" +
            "        //uniform float uGreen;\n" +
            "        //uniform float uBlue;\n" +
            "        //uniform float uAlpha;\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 finalColor = vec4(0.0);\n" +
            "            //vec4 colorPadding = vec4(uRed, uGreen, uBlue, 1.0);\n" +
            "            vec2 originSize = vec2(float(uViewWidth), float(uViewHeight));\n" +
            "            vec2 originXY = textureCoordinate*originSize;\n" +
            "            int bottomPadding = uBottomPadding;\n" +
            "            if (originXY.y > float(bottomPadding)) { // show region\n" +
            "                int gapX = uGapX;\n" +
            "                int gapY = uGapY;\n" +
            "                int left = gapX;\n" +
            "                int top = uViewHeight - gapY;\n" +
            "                int right = uViewWidth - gapX;\n" +
            "                int bottom = gapY + bottomPadding;\n" +
            "                bool xIn = (left<=int(originXY.x)) && (int(originXY.x)<=right);\n" +
            "                bool yIn = (bottom<=int(originXY.y)) && (int(originXY.y)<=top);\n" +
            "                if (xIn && yIn) {\n" +
            "                    int r = uRadius;\n" +
            "                    float isCorner = -1.0;\n" +
            "                    int originX = int(originXY.x);\n" +
            "                    int originY = int(originXY.y);\n" +
            "                    int d = -1;\n" +
            "                    if (left <= originX && originX <= left + r && bottom <= originY && originY <= bottom + r) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(bottom + r))));\n" +
            "                    } else if (right-r <= originX && originX <= right && bottom <= originY && originY <= bottom + r) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(bottom + r))));\n" +
            "                    } else if (left <= originX && originX <= left + r && top-r <= originY && originY <= top) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(top - r))));\n" +
            "                    } else if (right-r <= originX && originX <= right && top-r <= originY && originY <= top) {\n" +
            "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(top - r))));\n" +
            "                    } \n" +
            "                    \n" +
            "                    if (d < 0) isCorner = 0.0;\n" +
            "                    else if (0 <= d && d <= r-2) isCorner = 0.0;\n" +
            "                    else if (d == r-1) isCorner = 0.0;\n" +
            "                    else if (d == r) isCorner = 0.75;\n" +
            "                    else if (d == r+1) isCorner = 0.5;\n" +
            "                    else isCorner = 1.0;\n" +
            "                    \n" +
            "                    if (isCorner > 0.95) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    } else {\n" +
            "                        float cl = uCropLeft;\n" +
            "                        float cr = uCropRight;\n" +
            "                        float cb = uCropBottom;\n" +
            "                        float ct = uCropTop;\n" +
            "                        float x = (originXY.x - float(left))/(float(right)-float(left));\n" +
            "                        float y = (originXY.y - float(bottom))/(float(top)-float(bottom));\n" +
            "                        x = mix(cl, cr, x);\n" +
            "                        y = mix(cb, ct, y);\n" +
            "                        finalColor = texture2D(inputImageTexture, vec2(x,y));\n" +
            "                        //finalColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
            "                        if (0.1 < isCorner && isCorner < 0.9) {\n" +
            "                            finalColor.rgb *= isCorner;\n" +
            "                        }\n" +
            "                    }\n" +
            "                    //finalColor = vec4(1.0, 0.0, 1.0, 1.0);\n" +
            "                } else {\n" +
            "                    if (!xIn) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    } else if (!yIn) {\n" +
            "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "                    }\n" +
            "                }\n" +
            "            } else { // padding region\n" +
            "                finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "            }\n" +
            "            gl_FragColor = finalColor;\n" +
            "        }\n" +
            "    ";

    /**
     * Rounding works on each r-by-r square at a corner of the inner rectangle, where r is uRadius.
     * d is the truncated distance from the pixel to the corner circle's centre. Pixels outside
     * these squares (d stays -1) and pixels with d up to r-1 show the full texture. d == r dims
     * rgb to 0.75, d == r+1 dims it to 0.5, and anything farther is opaque black. With r = 10, a
     * pixel 10 px from the centre shows at 75% brightness, 11 px at 50%, and 12 px or more is
     * black. This gives a two-pixel soft edge.
     */
    public final String getDirtyRoundedFrameShader() {
        return dirtyRoundedFrameShader;
    }

    /**
     * Separable blur fragment shader. Each pass blurs along one axis only, horizontal when
     * uIsVerticalBlur is 0 or less and vertical when it is above 0, so a two-dimensional blur
     * takes two passes. The step is one texel, 1/uFrameWidth or 1/uFrameHeight, multiplied by
     * uBlurSize. When uNeedBlur > 0, main uses the 15-tap doBlur7. Its offsets are 0, ±1, ±3, ±6,
     * ±10, ±15, ±21 and ±28 steps, and its weights add up to 0.28 + 2 × 0.36 = 1.0, so overall
     * brightness is kept. Otherwise the pixel passes through unchanged.
     */
    public final static String blurShader = "\n" +
            "        precision highp float;\n" +
            "        varying vec2 textureCoordinate;\n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "        uniform float uPercent;\n" +
            "        uniform int uNeedBlur;\n" +
            "        uniform int uFrameWidth;\n" +
            "        uniform int uFrameHeight;\n" +
            "        uniform int uIsVerticalBlur;\n" +
            "        uniform float uBlurSize;\n" +
            "        \n" +
            "        vec4 doBlur() {\n" +
            "                vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
            "                vec2 blurCoordinates[7];\n" +
            "                if (uIsVerticalBlur > 0) {\n" +
            "                    sizeStep *= vec2(0.0, 1.0);\n" +
            "                } else {\n" +
            "                    sizeStep *= vec2(1.0, 0.0);\n" +
            "                }\n" +
            "                vec2 texel = sizeStep*uBlurSize;\n" +
            "                blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
            "                blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-2.0);\n" +
            "                blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
            "                blurCoordinates[3] = textureCoordinate.xy;\n" +
            "                blurCoordinates[4] = textureCoordinate.xy + texel*vec2(1.0);\n" +
            "                blurCoordinates[5] = textureCoordinate.xy + texel*vec2(2.0);\n" +
            "                blurCoordinates[6] = textureCoordinate.xy + texel*vec2(6.0);\n" +
            "                \n" +
            "                vec4 sum = vec4(0.0);\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.05;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.10;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.15;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.40;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.15;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.10;\n" +
            "                sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.05;\n" +
            "                \n" +
            "                return sum;\n" +
            "        }\n" +
            "        \n" +
            "        vec4 doBlur7() {\n" +
            "            vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
            "            vec2 blurCoordinates[15];\n" +
            "            if (uIsVerticalBlur > 0) {\n" +
            "                sizeStep *= vec2(0.0, 1.0);\n" +
            "            } else {\n" +
            "                sizeStep *= vec2(1.0, 0.0);\n" +
            "            }\n" +
            "            vec2 texel = sizeStep*uBlurSize;\n" +
            "            blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-28.0);\n" +
            "            blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-21.0);\n" +
            "            blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-15.0);\n" +
            "            blurCoordinates[3] = textureCoordinate.xy + texel*vec2(-10.0);\n" +
            "            blurCoordinates[4] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
            "            blurCoordinates[5] = textureCoordinate.xy + texel*vec2(-3.0);\n" +
            "            blurCoordinates[6] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
            "            blurCoordinates[7] = textureCoordinate.xy;\n" +
            "            blurCoordinates[8] = textureCoordinate.xy + texel*vec2(1.0);\n" +
            "            blurCoordinates[9] = textureCoordinate.xy + texel*vec2(3.0);\n" +
            "            blurCoordinates[10] = textureCoordinate.xy + texel*vec2(6.0);\n" +
            "            blurCoordinates[11] = textureCoordinate.xy + texel*vec2(10.0);\n" +
            "            blurCoordinates[12] = textureCoordinate.xy + texel*vec2(15.0);\n" +
            "            blurCoordinates[13] = textureCoordinate.xy + texel*vec2(21.0);\n" +
            "            blurCoordinates[14] = textureCoordinate.xy + texel*vec2(28.0);\n" +
            "                \n" +
            "            vec4 sum = vec4(0.0);\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.01;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.02;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.03;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.04;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.06;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.08;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.12;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[7]) * 0.28;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[8]) * 0.12;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[9]) * 0.08;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[10]) * 0.06;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[11]) * 0.04;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[12]) * 0.03;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[13]) * 0.02;\n" +
            "            sum += texture2D(inputImageTexture, blurCoordinates[14]) * 0.01;\n" +
            "            \n" +
            "            return sum;\n" +
            "        }\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "            if (uNeedBlur > 0) {\n" +
            "                gl_FragColor = doBlur7();\n" +
            "                //gl_FragColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
            "            } else { \n" +
            "                gl_FragColor = textureColor;\n" +
            "                //gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
            "            } \n" +
            "            \n" +
            "        }\n" +
            "    ";

    /**
     * For example, with uFrameWidth 720 and uBlurSize 2 on a horizontal pass, texel is 2/720. The
     * outermost taps then land 56 pixels either side, each weighted 0.01. Callers must give the
     * frame size uniforms nonzero values, because the step is their reciprocal. Coordinates pushed
     * past the edge are handled by the texture's wrap mode.
     */
    public final String getBlurShader() {
        return blurShader;
    }

    /**
     * Fragment shader in GLSL ES 3.00, needed for the sampler3D and the `out` colour. When uStatus
     * > 0 it returns a 3x3 box blur. Each of the nine taps is weighted 1/9, and the tap spacing is
     * fixed at 1/720 by 1/1280 of the texture rather than taken from a uniform. Otherwise, if
     * uLoadFinished > 0, it uses the source pixel's rgb as a coordinate into inputImageTextureC.
     * It then blends that looked-up colour with the source by percent. If neither flag is set, the
     * source pixel is output as is.
     */
    public final static String dirtyBlendShader = "#version 300 es\n" +
            "        precision highp float;\n" +
            "        precision highp sampler3D;\n" +
            "        \n" +
            "        in vec2 textureCoordinate;\n" +
            "        uniform sampler2D inputImageTexture;\n" +
            "        uniform sampler3D inputImageTextureC;\n" +
            "        uniform float percent;\n" +
            "        uniform int uLoadFinished;\n" +
            "        uniform int uStatus;\n" +
            "        out vec4 outColor;\n" +
            "        \n" +
            "        vec4 doBlur() {\n" +
            "            float wStep = 1.0/720.0;\n" +
            "            float hStep = 1.0/1280.0;\n" +
            "            vec2 dxy = vec2(wStep, hStep)*1.0;\n" +
            "            vec4 color = texture(inputImageTexture, textureCoordinate)/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0, -1.0))/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0, -1.0))/9.0;\n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0, -1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  0.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  0.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0,  1.0))/9.0; \n" +
            "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  1.0))/9.0; \n" +
            "            return color;\n" +
            "        }\n" +
            "        \n" +
            "        void main()\n" +
            "        {\n" +
            "            vec4 textureColor = texture(inputImageTexture, textureCoordinate);\n" +
            "            if (uStatus > 0) {\n" +
            "                //outColor = vec4(0.0, 1.0, 0.0, 1.0);\n" +
            "                outColor = doBlur();\n" +
            "            } else {\n" +
            "                if (uLoadFinished > 0) {\n" +
            "                    vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
            "                    newColor.rgb = texture(inputImageTextureC, textureColor.rgb).rgb;\n" +
            "                    newColor *= textureColor.a;\n" +
            "                    vec4 color = mix(textureColor, newColor, percent);\n" +
            "                    outColor = color;\n" +
            "                } else { \n" +
            "                     outColor = textureColor;\n" +
            "                } \n" +
            "            }\n" +
            "        }\n" +
            "    ";

    /**
     * In the lookup branch, the looked-up colour starts with alpha 1.0, and the whole vector is
     * multiplied by the source alpha. This gives premultiplied rgb and the source's alpha. The mix
     * result then runs from the source at percent 0 to the lookup at 1. At 0.25 it is 75% source
     * plus 25% lookup. This shader needs a vertex shader also written for version 3.00 that
     * outputs textureCoordinate. The vertexShader below uses the older attribute and varying form,
     * and shaders of different GLSL versions do not link.
     */
    public final String getDirtyBlendShader() {
        return dirtyBlendShader;
    }

    /**
     * Pass-through vertex shader for GLSL ES 1.00. It applies no matrix, so the caller must supply
     * position already in clip space, for example a quad spanning -1 to 1. Any flip or crop must
     * be built into inputTextureCoordinate, of which only xy is used.
     */
    public final static String vertexShader = "\n" +
            "        attribute vec4 position;\n" +
            "        attribute vec4 inputTextureCoordinate;\n" +
            "         \n" +
            "        varying vec2 textureCoordinate;\n" +
            "         \n" +
            "        void main()\n" +
            "        {\n" +
            "            gl_Position = position;\n" +
            "            textureCoordinate = inputTextureCoordinate.xy;\n" +
            "        }\n" +
            "    ";

    /**
     * Pair this with dirtyRoundedFrameShader or blurShader. Both declare a varying vec2 named
     * textureCoordinate, which must match this shader's name and type for the program to link.
     */
    public final String getVertexShader() {
        return vertexShader;
    }
}
