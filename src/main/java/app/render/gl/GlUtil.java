/*
 * Helpers that read the GL error flag after GL calls and, when DEBUG is on, log the error with a
 * caller-supplied code and dump the current thread's stack.
 */
package app.render.gl;

import android.opengl.GLES31;
import android.util.Log;

public final class GlUtil {
    public final static GlUtil INSTANCE = new GlUtil();

    public final static boolean DEBUG = false;

    public final static void checkGlError() {
        checkGlError("100", false);
    }

    public final static void checkGlError(String code) {
        checkGlError(code, false);
    }

    /**
     * glGetError is called on every path, so the error flag is read and cleared even when ignore
     * is true or DEBUG is off. Logging also needs a nonzero error and ignore set to false.
     */
    public final static void checkGlError(String code, boolean ignore) {
        final int error = GLES31.glGetError();
        final boolean needFlush = (error > 0 && !ignore);
        if (needFlush) {
            if (DEBUG) {
                Log.e("jdoe", "code " + (code) + " jdoe gl error = " + (error));
                INSTANCE.dumpStackTrace();
            }
        }
    }

    public final void checkGlErrorCode(int code) {
        checkGlError("" + code);
    }

    public final void dumpStackTrace() {
        if (DEBUG) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();

            final int length = elements.length;
            for (int i = 0; i < length; i++) {
                Log.i("stackTrace", "jdoe " + elements[i].getClassName() + " || " + elements[i].getMethodName() + "," + elements[i].getLineNumber());
            }
        }
    }
}
