/*
 * Supplies a two-texture fragment shader that blends a second image over the first with a soft
 * edge, either outside a circle around a centre point or away from a line through that point at a
 * given angle. Pixels almost transparent in the first texture keep its colour unchanged. Pixels
 * whose blend weight falls below 0.01 also keep that colour, unless uTest is 1, which paints them
 * green at the first texture's alpha.
 */
package app.gl.filter3;

public final class ShapeShader extends BaseVertexShader {
  public final String className;
  public final String name = "Shape";

  /**
   * No vertex source is overridden here, so getVertexShader comes from BaseVertexShader.
   */
  @Override
  public String getFragmentShader() {
    return fragmentSource;
  }

  public ShapeShader() {
    className = ShapeShader.class.getSimpleName();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getSimpleName() {
    return className;
  }

  /**
   * checkNeed derives a blend weight from the pixel position, the texture coordinate times
   * uWidth/uHeight. Shape 1 uses the distance to the centre. Shape 2 uses the perpendicular
   * distance |sin·(x−cx) − cos·(y−cy)| to the line at uDegree through the centre. Any other shape
   * gets 1. smoothstep maps distances below 0.9·uRadius to 0 and above 1.1·uRadius to 1. With
   * radius 10, a pixel at distance 5 keeps color0, one at 20 takes color1, and distances between 9
   * and 11 blend the two. color1's rgb is rescaled by color0.a / color1.a and its alpha set to
   * color0.a, and the final clamp keeps each channel within color0.a.
   */
  public final String fragmentSource = "\n"
      + "            precision highp float;\n"
      + "            \n"
      + "            varying highp vec2 vTextureCoord0;\n"
      + "            varying highp vec2 vTextureCoord1;\n"
      + "            \n"
      + "            uniform sampler2D uTexture0;\n"
      + "            uniform sampler2D uTexture1;\n"
      + "\n"
      + "            uniform float uWidth;\n"
      + "            uniform float uHeight;\n"
      + "            uniform float uCenterX;\n"
      + "            uniform float uCenterY;\n"
      + "            uniform float uRadius;\n"
      + "            uniform float uDegree;\n"
      + "            uniform int uShape;\n"
      + "            uniform int uTest;\n"
      + "\n"
      + "            float checkNeed() {\n"
      + "                float need = 1.0;\n"
      + "                if (1 == uShape) { // circle\n"
      + "                    vec2 originWH = vec2(uWidth, uHeight);\n"
      + "                    vec2 originXY = originWH*vTextureCoord0.xy;\n"
      + "                    vec2 originC = vec2(uCenterX, uCenterY);\n"
      + "                    float d = distance(originXY, originC);\n"
      + "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n"
      + "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n"
      + "                } else if (2 == uShape) { // line\n"
      + "                    vec2 originWH = vec2(uWidth, uHeight);\n"
      + "                    vec2 originXY = originWH*vTextureCoord0.xy;\n"
      + "                    vec2 originC = vec2(uCenterX, uCenterY);\n"
      + "                    float rad = radians(uDegree);\n"
      + "                    float s = sin(rad);\n"
      + "                    float c = cos(rad);\n"
      + "                    float A = s;\n"
      + "                    float B = -c;\n"
      + "                    float C = c*originC.y - s*originC.x;\n"
      + "                    float d = abs(A*originXY.x + B*originXY.y + C);\n"
      + "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n"
      + "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n"
      + "                }\n"
      + "                return need;\n"
      + "            }\n"
      + "            \n"
      + "            void main()\n"
      + "            {\n"
      + "                vec4 color0 = texture2D(uTexture0, vTextureCoord0);\n"
      + "                if (0.03 > color0.a) {\n"
      + "                    gl_FragColor = color0;\n"
      + "                    return;\n"
      + "                }\n"
      + "                float need = checkNeed();\n"
      + "                if (0.01 > need) {\n"
      + "                    if (1 != uTest) {\n"
      + "                        gl_FragColor = color0;\n"
      + "                    } else {\n"
      + "                        gl_FragColor = vec4(0.0, color0.a, 0.0, color0.a);\n"
      + "                    }\n"
      + "                    return;\n"
      + "                }\n"
      + "\n"
      + "                vec4 color1 = texture2D(uTexture1, vTextureCoord1);\n"
      + "                color1.rgb = color0.a*color1.rgb/color1.a; \n"
      + "                color1.a = color0.a;\n"
      + "                vec4 finalColor = mix(color0, color1, need);\n"
      + "                finalColor = clamp(finalColor, vec4(0.0), vec4(color0.a));    \n"
      + "                \n"
      + "                gl_FragColor = finalColor;\n"
      + "            }\n        ";
}
