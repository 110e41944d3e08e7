/*
 * Draws one bound texture through a shader program that applies 3x3 affine transforms to positions
 * and texture coordinates and multiplies alpha by an intensity. The constructor builds the
 * program, reads the attribute locations, links it, and only then caches the uniform locations and
 * the extra uniforms it was given. draw binds the texture named by textureIndex to unit 1, plus an
 * optional second texture to unit 3. It then uploads both matrices and the intensity, then calls
 * UniformUploader. Subclasses provide the second texture by overriding getTexture and
 * getSecondaryTextureLocation, and they can pass their own shader sources and uniforms.
 */
package app.gl.filter4;

import android.opengl.GLES20;

import app.filter.math.Matrix2D;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TextureFilter implements ShaderTarget, Drawable2 {

  /**
   * Each uniform location stays -1 unless the program links.
   */
  public int positionAffineTransformLocation;
  public int textureAffineTransformLocation;
  public int inputImageTextureLocation;
  public int alphaLocation;
  /**
   * A GL texture name that draw binds directly. The starting value of -1 makes draw do nothing
   * until a texture is set.
   */
  public int textureIndex;
  /**
   * Sent as u_alpha, which multiplies the sampled alpha. It starts at 1, which leaves alpha
   * unchanged.
   */
  public float intensity;

  /**
   * Both transforms start as Matrix2D.IDENTITY and are re-uploaded on every draw, so a setter
   * takes effect on the next frame.
   */
  public Matrix2D positionTransform;
  public Matrix2D textureTransform;

  /**
   * Holds only the names whose uniform location was found at link time, kept in insertion order.
   */
  public Map<String, ShaderAttribute> attributes;
  public final ShaderProgram program;
  public int positionAttributeLocation;
  public int textureCoordAttributeLocation;

  public TextureFilter() {
    // The vertex shader maps a_Position and a_TexCoord through the two affine matrices. The
    // fragment shader keeps the sampled RGB and scales its alpha by u_alpha.
    this("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ",
        "\n                uniform sampler2D inputImageTexture;\n                uniform lowp float u_alpha;\n\n                varying mediump vec2 textureCoordinate;\n\n                void main()\n                {\n                    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n                    gl_FragColor = vec4(base.rgb, base.a * u_alpha);\n                }\n                ",
        null);
  }

  @Override
  public final Map<String, ShaderAttribute> getAttributes() {
    return attributes;
  }

  public Matrix2D getTextureTransform() {
    return textureTransform;
  }

  public float getIntensity() {
    return intensity;
  }

  @Override
  public void setTextureIndex(int index) {
    textureIndex = index;
  }

  @Override
  public void setAttribute(Object value, String key) {
    // Keys that were dropped at construction, or never given, are ignored without error.
    ShaderAttribute uniform = attributes.get(key);
    if (uniform != null) {
      uniform.setValue(value);
    }
  }

  @Override
  public void setTextureTransform(Matrix2D transform) {
    textureTransform = transform;
  }

  @Override
  public final int getPositionAttributeLocation() {
    return positionAttributeLocation;
  }

  public int getTextureIndex() {
    return textureIndex;
  }

  @Override
  public void draw() {
    // Without an input texture, nothing is bound or uploaded.
    if (getTextureIndex() != -1) {
      program.use();
      // The sampler uniform is set to 1 so that it reads the unit activated here.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureIndex());
      GLES20.glUniform1i(inputImageTextureLocation, 1);
      // An optional extra texture goes to unit 3 when a subclass supplies one
      Texture texture = getTexture();
      Integer textureLocation = getSecondaryTextureLocation();
      // Both values must be non-null, which the base class never provides.
      if (texture != null && textureLocation != null) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());
        GLES20.glUniform1i(textureLocation, 3);
      }
      // Matrices are sent untransposed from toArray, and a new buffer is built on each draw.
      GLES20.glUniformMatrix3fv(
          positionAffineTransformLocation,
          1,
          false,
          GlBuffers.INSTANCE.createFloatBuffer(getPositionTransform().toArray())
      );
      GLES20.glUniformMatrix3fv(
          textureAffineTransformLocation,
          1,
          false,
          GlBuffers.INSTANCE.createFloatBuffer(getTextureTransform().toArray())
      );
      int location = alphaLocation;
      // Skipped when u_alpha was not found or linking failed.
      if (location != -1) {
        GLES20.glUniform1f(location, getIntensity());
      }
      UniformUploader.upload(this);
    }
  }

  @Override
  public final int getTextureCoordAttributeLocation() {
    return textureCoordAttributeLocation;
  }

  @Override
  public void setPositionTransform(Matrix2D transform) {
    positionTransform = transform;
  }

  @Override
  public void setIntensity(float value) {
    intensity = value;
  }

  public Matrix2D getPositionTransform() {
    return positionTransform;
  }

  public final ShaderProgram getProgram() {
    return program;
  }

  public TextureFilter(String vertexShader, String fragmentShader,
      Map<String, ?> attributes) {
    // These -1 sentinels survive whenever linking is skipped or fails.
    positionAffineTransformLocation = -1;
    textureAffineTransformLocation = -1;
    inputImageTextureLocation = -1;
    alphaLocation = -1;
    textureIndex = -1;
    intensity = 1.0F;
    textureTransform = positionTransform = Matrix2D.IDENTITY;
    this.attributes = new LinkedHashMap<>();
    program = new ShaderProgram(vertexShader, fragmentShader);
    // Attribute locations are read before link and uniform locations after it. A program that
    // already reports itself as linked gets no lookups at all.
    if (!program.isLinked()) {
      positionAttributeLocation = program.getAttributeLocation("a_Position");
      textureCoordAttributeLocation = program.getAttributeLocation("a_TexCoord");
      // Uniform locations are only looked up once the program has linked
      if (program.link()) {
        positionAffineTransformLocation = program.getUniformLocation("u_PositionAffineTransform");
        textureAffineTransformLocation = program.getUniformLocation("u_TextureAffineTransform");
        inputImageTextureLocation = program.getUniformLocation("inputImageTexture");
        alphaLocation = program.getUniformLocation("u_alpha");
        // A null map is allowed. Each entry is kept only if the shader has that uniform, so
        // passing {"u_x": 0.5} to a shader without u_x leaves the map empty.
        if (attributes != null) {
          for (Map.Entry<String, ?> entry : attributes.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            int location = program.getUniformLocation(key);
            if (location >= 0) {
              this.attributes.put(key, new ShaderAttribute(location, value));
            }
          }
        }
      }
    }
  }

  /**
   * Returning null keeps draw to a single texture. Override this together with
   * getSecondaryTextureLocation.
   */
  public Texture getTexture() {
    return null;
  }

  /**
   * The sampler location for the texture on unit 3, used only when getTexture is also non-null.
   */
  public Integer getSecondaryTextureLocation() {
    return null;
  }
}
