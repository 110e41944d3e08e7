/*
 * Wraps a single glBindFramebuffer call on GL_FRAMEBUFFER as a zero-argument Kotlin function, so
 * the framebuffer id captured at construction is bound whenever invoke runs.
 */
package app.render.gl.effect;

import android.opengl.GLES31;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindFramebufferTask extends Lambda implements Function0 {
    public final int framebuffer;

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, this.framebuffer);
    }

    public BindFramebufferTask(int framebuffer) {
        super(0);
        this.framebuffer = framebuffer;
    }
}
