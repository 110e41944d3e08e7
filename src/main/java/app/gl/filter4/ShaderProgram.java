/*
 * Wraps an OpenGL ES 2.0 shader program: the constructor compiles both sources and attaches them
 * to a new program object, then callers request attribute locations, call link, and call use
 * before drawing. Attribute bindings take effect only at link time, so names must be requested
 * before link.
 */
package app.gl.filter4;

import static android.opengl.GLES20.*;

import android.util.Log;

import java.util.ArrayList;

import app.filter.core.DebugFlags;

public final class ShaderProgram {
    public boolean linked;
    public int program;
    public int vertexShader;
    public int fragmentShader;
    public ArrayList<String> attributeNames = new ArrayList<>();

    public ShaderProgram(String vShaderString, String fShaderString) {
        init(vShaderString, fShaderString);
    }

    public final void use() {
        // glCreateProgram returns 0 on error, so this guard skips glUseProgram when no program
        // object exists.
        if (program != 0)
            glUseProgram(program);
    }

    public final void init(String strVSource, String strFSource) {
        vertexShader = compileShader(strVSource, GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            if (DebugFlags.INSTANCE.isDebug())
                Log.d("test", "Vertex Shader Failed");
        } else if (DebugFlags.INSTANCE.isDebug())
            Log.d("test", "Vertex Shader Success");
        fragmentShader = compileShader(strFSource, GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            if (DebugFlags.INSTANCE.isDebug())
                Log.d("test", "Fragment Shader Failed");
        } else if (DebugFlags.INSTANCE.isDebug())
            Log.d("test", "Fragment Shader Success");
        program = glCreateProgram();
        glAttachShader(program, vertexShader);
        glAttachShader(program, fragmentShader);
    }

    public final int compileShader(String strSource, int iType) {
        int[] compiled = new int[1];
        int iShader = glCreateShader(iType);
        glShaderSource(iShader, strSource);
        glCompileShader(iShader);
        glGetShaderiv(iShader, GL_COMPILE_STATUS, compiled, 0);
        // A zero status means compilation failed; the shader is deleted and 0 returned, which init
        // logs as failure.
        if (compiled[0] == 0) {
            if (DebugFlags.INSTANCE.isDebug())
                Log.d("test", "Compilation\n" + glGetShaderInfoLog(iShader));
            glDeleteShader(iShader);
            return 0;
        }
        return iShader;
    }

    public final int getUniformLocation(String uniformName) {
        return glGetUniformLocation(program, uniformName);
    }

    public final boolean isLinked() {
        return linked;
    }

    // Attribute locations follow the order in which names are first requested.
    public final int getAttributeLocation(String attributeName) {
        if (!attributeNames.contains(attributeName)) {
            attributeNames.add(attributeName);
            // A new name's index equals the list size before adding, e.g. "position" then
            // "texCoord" bind 0 and 1, and a repeat request for "position" returns 0 without
            // rebinding.
            int index = attributeNames.indexOf(attributeName);
            glBindAttribLocation(program, index, attributeName);
            return index;
        } else {
            return attributeNames.indexOf(attributeName);
        }
    }

    public final boolean link() {
        int[] linkStatus = new int[1];
        glLinkProgram(program);
        glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0);
        // On failure linked stays false and the shaders are kept.
        if (linkStatus[0] <= 0) {
            if (DebugFlags.INSTANCE.isDebug())
                Log.d("test", "Linking Failed");
            return false;
        }
        // The linked program keeps its own executable code, so the attached shaders are only
        // flagged for deletion and freed when the program is.
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        linked = true;
        return true;
    }
}
