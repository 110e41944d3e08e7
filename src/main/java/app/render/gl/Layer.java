/*
 * Compiles GLSL vertex and fragment sources and links them into OpenGL ES 3.1 program objects,
 * using one shared instance. createProgram calls compileShader for each stage, links the two, then
 * deletes the shader objects. Any failure returns 0, so callers test a single value. Calls need a
 * thread with a current GL context.
 */
package app.render.gl;

import android.opengl.GLES31;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class Layer {

    public static final Layer INSTANCE = new Layer();

    /**
     * As a constant false, this skips every logging branch, so info logs are only fetched when it
     * is set to true.
     */
    public static final boolean DEBUG = false;

    public final int compileShader(int type, String shaderString) {

        // glCreateShader gives 0 on failure, and that 0 is returned unchanged at the end.
        int shader = GLES31.glCreateShader(type);
        if (shader != 0) {
            GLES31.glShaderSource(shader, shaderString);
            GLES31.glCompileShader(shader);
            int[] compiled = new int[1];
            // 35713 = GL_COMPILE_STATUS
            GLES31.glGetShaderiv(shader, 35713, compiled, 0);
            // On a compile failure the shader is deleted so its object does not leak, and 0 is
            // returned.
            if (compiled[0] == 0) {
                if (DEBUG) {
                    Log.e("shiyang", "shiyang shader compile error");
                    Log.e("shiyang", Intrinsics.stringPlus("shiyang shader compile log:", GLES31.glGetShaderInfoLog(shader)));
                }
                GLES31.glDeleteShader(shader);
                return 0;
            }
            if (DEBUG) {
                Log.w("shiyang", Intrinsics.stringPlus("shiyang shader compile ok = ", Integer.valueOf(shader)));
            }
            return shader;
        }
        if (DEBUG) {
            Log.e("shiyang", "shiyang shader glCreateShader error = 0");
            return shader;
        }
        return shader;
    }

    public final int createProgram(String vertexString, String fragmentString) {
        Intrinsics.checkNotNullParameter(vertexString, "vertexString");
        Intrinsics.checkNotNullParameter(fragmentString, "fragmentString");
        // 35633 = GL_VERTEX_SHADER, 35632 = GL_FRAGMENT_SHADER
        int vid = compileShader(35633, vertexString);
        int fid = compileShader(35632, fragmentString);
        int pid = GLES31.glCreateProgram();
        if (DEBUG) {
            Log.d("shiyang", Intrinsics.stringPlus("shiyang PUGLShaderUtils glCreateProgram: ", Integer.valueOf(pid)));
        }
        if (pid != 0) {
            GLES31.glAttachShader(pid, vid);
            GLES31.glAttachShader(pid, fid);
            GLES31.glLinkProgram(pid);
            // Deleting attached shaders only flags them; GL frees them once the program is
            // deleted, so the linked program stays usable.
            GLES31.glDeleteShader(vid);
            GLES31.glDeleteShader(fid);
            int[] iArr = new int[1];
            // 35714 = GL_LINK_STATUS
            GLES31.glGetProgramiv(pid, 35714, iArr, 0);
            // A link status of 1 is GL_TRUE; any other value deletes the program and returns 0.
            if (iArr[0] != 1) {
                if (DEBUG) {
                    Log.e("shiyang", "shiyang PUGLShaderUtils Could not link program: ");
                }
                GLES31.glDeleteProgram(pid);
                return 0;
            }
            if (DEBUG) {
                Log.w("shiyang", "shiyang PUGLShaderUtils link program ok");
                return pid;
            }
            return pid;
        }
        // With no program created, both shaders are still deleted so neither leaks; GL ignores a 0
        // name here.
        GLES31.glDeleteShader(vid);
        GLES31.glDeleteShader(fid);
        if (DEBUG) {
            Log.e("shiyang", "shiyang PUGLShaderUtils glCreateProgram id = 0, failed ");
            return pid;
        }
        return pid;
    }

    /**
     * Frees a program returned by createProgram; GL ignores a pid of 0.
     */
    public final void deleteProgram(int pid) {
        GLES31.glDeleteProgram(pid);
    }
}
