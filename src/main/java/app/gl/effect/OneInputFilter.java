/*
 * Draws one input texture onto a quad with a single shader program, blending it over what is
 * already in the bound framebuffer. Texture coordinates come from an eight-float array copied into
 * a direct float buffer. The sampler and coordinate locations are looked up in the location hooks.
 * onPrepare supplies a texture id when none is set, render binds and draws it, and release deletes
 * it and resets the id so the cycle can repeat.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import android.opengl.GLES31;
import android.util.Log;

import app.render.gl.ConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class OneInputFilter extends StickerView {
   public String mLogTag;
   public String simpleName;
   public String mName;
   /**
    * Defaults to the four corners (0,0), (1,0), (0,1), (1,1) of texture space, which render feeds
    * to the texture-coordinate attribute.
    */
   public float[] mVertexCoords;
   /**
    * Backs getTexCoordBuffer; the constructor allocates 32 bytes, room for eight floats, but the
    * buffer is filled only in onInit or setVertexCoords.
    */
   public FloatBuffer mVertexBuffer;
   public int mTextureCoordLocation;
   public int mTextureLocation;
   /**
    * Holds the id returned by getInputTextureId; -1 means no texture has been created yet.
    */
   public int mProgramId;

   @Override
   public String getSimpleName() {
      return this.simpleName;
   }

   @Override
   public String getTag() {
      return this.mLogTag;
   }

   @Override
   public String getInputName() {
      return this.mName;
   }

   public float[] getVertexCoords() {
      return this.mVertexCoords;
   }

   // Only arrays of exactly 8 floats (four 2D coordinates) are accepted.
   public void setVertexCoords(float[] value) {
      // Any other length is ignored, keeping the previous array and buffer.
      if (8 == value.length) {
         // The clone keeps the caller's later edits to its array out of the buffer.
         this.mVertexCoords = value.clone();
         // Eight floats at four bytes each gives a 32-byte direct buffer in native byte order, the
         // form GL attribute pointers read.
         this.setTexCoordBuffer(ByteBuffer.allocateDirect(this.mVertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
         this.getTexCoordBuffer().put(this.mVertexCoords);
         // Rewinding after put makes the attribute read start at the first coordinate instead of
         // past the end.
         this.getTexCoordBuffer().position(0);
      }

   }

   public int getTextureCoordLocation() {
      return this.mTextureCoordLocation;
   }

   public void setTextureCoordLocation(int location) {
      this.mTextureCoordLocation = location;
   }

   public int getTextureLocation() {
      return this.mTextureLocation;
   }

   public void setTextureLocation(int location) {
      this.mTextureLocation = location;
   }

   public int getInputTextureId() {
      return this.mProgramId;
   }

   public void setInputTextureId(int programId) {
      this.mProgramId = programId;
   }

   public FloatBuffer getTexCoordBuffer() {
      return this.mVertexBuffer;
   }

   public void setTexCoordBuffer(FloatBuffer buffer) {
      this.mVertexBuffer = buffer;
   }

   public OneInputFilter() {
      String name = this.getClass().getSimpleName();
      this.simpleName = name;
      this.mLogTag = "jdoe";
      this.mName = "OneInput";
      // -1 marks locations not yet looked up.
      this.mTextureCoordLocation = -1;
      this.mTextureLocation = -1;
      this.mVertexCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
      this.mVertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.mProgramId = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      // A fresh buffer is filled from the current array, so coordinates set before init are kept.
      this.setTexCoordBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
      this.getTexCoordBuffer().put(this.getVertexCoords()).position(0);
   }

   @Override
   public void initFlipLocations() {
      super.initFlipLocations();
      // The uTexture0 sampler is later pointed at texture unit 0 in render.
      this.setTextureLocation(this.uniformLocation("uTexture0"));
   }

   @Override
   public void initPositionLocation() {
      super.initPositionLocation();
      this.setTextureCoordLocation(this.attribLocation("aTextureCoord0"));
   }

   // Hook for subclasses that need to bind further textures for the input.
   public void bindInputTexture(int texId) {
   }

   @Override
   public void render(int[] inputTexID, int inputFBO, int outputFBO) {
      if (inputFBO > 0) {
         // The framebuffer is bound before the shader check, so the failing branch must unbind it
         // too.
         this.runGl(new BindFramebufferTask(inputFBO), 111);
      }

      if (!this.isShaderOk()) {
         if (this.isDebug()) {
            Log.e("jdoe", "jdoe2 " + this.getClass().getName() + " shader is not ok");
         }
         if (inputFBO > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            this.checkGlError(66);
         }

      } else {
         int result;
         // Wraps glUseProgram so it goes through runGl like the framebuffer bind.
         final class UseProgramTask extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               this.useProgram();
               return Unit.INSTANCE;
            }

            public final void useProgram() {
               GLES31.glUseProgram(OneInputFilter.this.getProgramId());
            }

            public UseProgramTask() {
               super(0);
            }
         }
         this.runGl(new UseProgramTask(), 16);


         GLES31.glEnable(GLES31.GL_BLEND);
         this.checkGlError(28);
         // Source factor ONE with ONE_MINUS_SRC_ALPHA composites a premultiplied-alpha texture
         // over the framebuffer contents.
         GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
         this.checkGlError(30);
         GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
         this.checkGlError(200);

         // inputTexID must hold at least one element. A first entry of 0 or below falls back to
         // getInputTextureId().
         if (inputTexID[0] > 0) {
            result = inputTexID[0];
         } else {
            result = this.getInputTextureId();
         }

         // For example, inputTexID {0} with an input texture id of 5 binds texture 5, while {7}
         // binds 7.
         GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, result);
         this.checkGlError(201);
         // Points the sampler at unit 0, matching the glActiveTexture call above.
         this.setU1i(this.getTextureLocation(), 0, 202);
         // Runs after the main texture is bound, so subclass bindings see unit 0 already set.
         this.bindInputTexture(result);
         this.setFlipUniforms();
         this.setVA2fP(true, this.getPositionLocation(), this.getVertexBuffer(), "36");
         this.setVA2fP(true, this.getTextureCoordLocation(), this.getTexCoordBuffer(), "38");
         // Six unsigned short indices from the shared index buffer draw the quad as two triangles.
         GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, this.getIndexBuffer());
         this.checkGlError(39);
         // Attributes, blending, texture, program and framebuffer are reset afterwards so the next
         // draw starts from default state.
         GLES31.glDisableVertexAttribArray(this.getPositionLocation());
         this.checkGlError(50);
         GLES31.glDisableVertexAttribArray(this.getTextureCoordLocation());
         this.checkGlError(51);
         GLES31.glDisable(GLES31.GL_BLEND);
         this.checkGlError(55);
         GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
         this.checkGlError(60);
         GLES31.glUseProgram(0);
         this.checkGlError(65);
         if (inputFBO > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            this.checkGlError(66);
         }

      }
   }

   @Override
   public void onPrepare() {
      // Only a negative id creates a texture; an existing one is kept, so repeated calls create at
      // most one.
      if (this.getInputTextureId() < 0) {
         this.setInputTextureId(ConstructorMarker.INSTANCE.create2DTexture());
         if (this.isDebug()) {
            Log.d(this.getTag(), this.getTag() + " " + this.getSimpleName() + " " + this.getFilterName() + " onPrepare mTexID0: " + this.getInputTextureId());
         }
      }
   }

   @Override
   public void release() {
      // The stored id is deleted whatever its value, then reset below.
      ConstructorMarker.INSTANCE.deleteTexture(this.getInputTextureId());
      // Resetting to -1 lets a later onPrepare assign a new id.
      this.setInputTextureId(-1);
   }
}
