/*
 * Wraps one framebuffer bind as a Kotlin no-argument function object, so a GL runner can execute
 * it later; invoke binds the stored id and returns Unit.
 */
package app.gl.effect;

import android.opengl.GLES31;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindFramebufferTask extends Lambda implements Function0 {
   public final int framebufferId;

   @Override
   public Object invoke() {
      this.bindFramebuffer();
      return Unit.INSTANCE;
   }

   public final void bindFramebuffer() {
      GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, this.framebufferId);
   }

   public BindFramebufferTask(int framebufferId) {
      // Arity 0 marks the lambda as taking no arguments.
      super(0);
      this.framebufferId = framebufferId;
   }
}
