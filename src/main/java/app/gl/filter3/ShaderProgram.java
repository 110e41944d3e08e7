/*
 * Holds the GLSL sources, program handle and validity flag of one shader program, and links or
 * deletes that program through Layer.INSTANCE. Subclasses supply their sources by overriding the
 * getters that load reads, since the base sources are empty strings.
 */
package app.gl.filter3;

import android.util.Log;
import app.render.gl.Layer;

public class ShaderProgram {
    /**
     * When true, load logs the handle and its status under the log tag.
     */
    public boolean debug;

    public boolean valid;

    public final String simpleName;
    public final String vertexShader;
    public final String fragmentShader;
    public final String logTag;
    // -2 while no program is linked
    public int programHandle;
    public final String filterName;

    public String getVertexShader() {
        return this.vertexShader;
    }

    public int getProgramHandle() {
        return this.programHandle;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getFragmentShader() {
        return this.fragmentShader;
    }

    public String getName() {
        return this.filterName;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setProgramHandle(int handle) {
        this.programHandle = handle;
    }

    /**
     * Only a handle above 0 sets valid. A handle of 0 or below is logged as not ok and leaves
     * valid as it was.
     */
    public void load() {
        setProgramHandle(Layer.INSTANCE.createProgram(getVertexShader(), getFragmentShader()));
        String status = ((getProgramHandle() <= 0) ? "not ok" : "ok");
        if (this.debug) Log.w(getLogTag(), "jdoe " + getSimpleName() + " shader program: " + getProgramHandle() + ", " + status);

        if (getProgramHandle() > 0) {
            setValid(true);
        }
    }

    /**
     * Passes the current handle to deleteProgram, then resets it to -2 and clears valid so that a
     * later load starts over.
     */
    public void release() {
        Layer.INSTANCE.deleteProgram(getProgramHandle());
        setProgramHandle(-2);

        setValid(false);
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public String getLogTag() {
        return this.logTag;
    }

    public ShaderProgram() {
        super();
        this.logTag = "jdoe";
        String javaClass = getClass().getSimpleName();

        this.simpleName = javaClass;
        this.vertexShader = "";
        this.fragmentShader = "";
        this.programHandle = -2;
        this.filterName = "none";
    }
}
