/*
 * Draws one flat-colored quad with OpenGL ES 3.1, using a shader program found by the name
 * "GroundTile" in a FilterManager. assignShaderManager sets everything up in order: it gets the
 * program handle, then the aPosition and uTileColor0 locations, then fills the vertex and index
 * buffers. Each render optionally binds a target framebuffer, uses the program, blends, uploads
 * the color, rebuilds the vertices if they are marked dirty, and draws six indices. It then
 * restores GL state. Each GL step is followed by an error check tagged with a step number. release
 * resets the program state, so render draws nothing until setup runs again.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import android.opengl.GLES31;
import android.util.Log;

import app.gl.filter3.FilterManager;
import app.render.gl.BaseFragment;
import app.render.gl.GlUtil;
import app.render.gl.Vector4;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GroundTile extends StickerView {
    public String simpleName;
    public String tag;
    public String logPrefix;
    public String name;
    /**
     * Program handle, read through getInputTextureId. It is -1 before setup and -2 after a failed
     * lookup or reset. Only a value above 0 marks the shader as usable.
     */
    public int programId;
    public int positionLocation;
    public int tileColor0Location;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public boolean ready;
    public boolean vertexDirty;
    /**
     * Default opaque near-white color with alpha 1. It is uploaded as uTileColor0 on every render.
     */
    public Vector4 color = new Vector4(0.972549F, 0.972549F, 0.972549F, 1.0F);
    /**
     * Source of vertex positions. Its float array is read as two floats per vertex, matching the
     * stride of 8 bytes used in render.
     */
    public BaseFragment kernel = new BaseFragment();

    public GroundTile() {
        simpleName = GroundTile.class.getSimpleName();
        GroundTile.class.getName();
        tag = "tomlee";
        // Built once from tag and simpleName, so both must be assigned before this line.
        logPrefix = getTag() + " " + getSimpleName();
        name = "GroundTile";
        programId = -1;
        positionLocation = -1;
        tileColor0Location = -1;
    }

    @Override
    public void update(float currMs) {
    }

    public void setupBuffers() {
        // render draws indices up to 3, so this array must hold at least four vertices, which is
        // eight floats.
        float[] vertices = getVertexData().toFloatArray();
        // Direct buffer in native byte order, 4 bytes per float, because GL reads this client-side
        // memory directly.
        setTexCoordBuffer(ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
        FloatBuffer floatBuffer = getTexCoordBuffer();
        if (floatBuffer != null) {
            floatBuffer.put(vertices);
        }
        FloatBuffer floatBuffer1 = getTexCoordBuffer();
        if (floatBuffer1 != null) {
            // After put, the position sits at the end; rewinding to 0 makes GL read from the first
            // vertex.
            floatBuffer1.position(0);
        }
        // Two triangles sharing the edge 1-2, so four vertices make one quad.
        short[] indices = new short[]{0, 1, 2, 1, 2, 3};
        setIndexBuffer(ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer());
        ShortBuffer shortBuffer = getIndexBuffer();
        if (shortBuffer != null) {
            shortBuffer.put(indices);
        }
        ShortBuffer shortBuffer1 = getIndexBuffer();
        if (shortBuffer1 != null) {
            shortBuffer1.position(0);
        }
    }

    public void initPositionLocation() {
        // GL returns -1 if the program has no active attribute with this name.
        setPositionLocation(GLES31.glGetAttribLocation(getInputTextureId(), "aPosition"));
    }

    public void initTileColor0Location() {
        // GL returns -1 for a missing uniform, and a later glUniform4fv on -1 has no effect.
        setTileColor0Location(GLES31.glGetUniformLocation(getInputTextureId(), "uTileColor0"));
        logStep(134);
        if (isDebug()) {
            Log.d(getTag(), getLogPrefix() + " + " + getFilterName() + " tileColor0Loc = " + getTileColor0Location());
        }
    }

    @Override
    public void assignShaderManager(FilterManager manager) {
        super.assignShaderManager(manager);
        onPreInit();
        onInitExtra();
        // This must run before the two location lookups below, because both query getInputTextureId().
        initProgram(manager);
        initPositionLocation();
        initTileColor0Location();
        setupBuffers();
    }

    public void onPreInit() {

    }

    public void onInitExtra() {

    }

    public void onAfterDraw() {

    }

    public void onDrawStart() {

    }

    public void onBeforeDraw() {

    }

    public void initProgram(FilterManager shaderManager) {
        // A missing entry is stored as -2, which tells a failed lookup apart from the initial -1.
        Integer programId1 = shaderManager.getProgramHandles().get(getInputName());
        setInputTextureId(programId1 == null ? -2 : programId1);
        String status = getInputTextureId() > 0 ? "ok" : "not ok";
        if (isDebug()) {
            Log.w(getTag(), "tomlee " + getSimpleName() + " shader program: " + getInputTextureId() + ", " + status);
        }
        // ready is raised only here, and only for a handle above 0.
        if (getInputTextureId() > 0) {
            setShaderOk(true);
        }

    }


    @Override
    public void release() {
        if (isDebug()) {
            Log.d(getTag(), getLogPrefix() + getFilterName());
        }
        // This clears programId and ready. After release, render() returns early until initProgram
        // runs again.
        reset();
        // These three hooks are empty here, so release itself only resets state and calls the
        // superclass.
        onBeforeDraw();
        onDrawStart();
        onAfterDraw();
        super.release();
    }

    @Override
    public void render(int[] inputTexID, int outputFrameBufferID, int textureId) {
        // An ID of 0 or below leaves the current binding, so drawing goes to whatever framebuffer
        // is already bound.
        if (outputFrameBufferID > 0) {
            // runGl runs the function at once and then checks GL errors under step 111; nothing is
            // deferred.
            runGl(new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    bindFramebuffer();
                    return Unit.INSTANCE;
                }

                public final void bindFramebuffer() {
                    GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, outputFrameBufferID);
                }
            }, 111);
        }

        if (!isShaderOk()) {
            if (isDebug()) {
                Log.e("tomlee", "tomlee " + getSimpleName() + " shader is not ok");
            }
            // Undoes the binding made above, so an early return still leaves the default
            // framebuffer bound.
            if (outputFrameBufferID > 0) {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
                logStep(66);
            }
            return;
        }


        runGl(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                useProgram();
                return Unit.INSTANCE;
            }

            public final void useProgram() {
                GLES31.glUseProgram(getInputTextureId());
            }
        }, 16);

        GLES31.glEnable(GLES31.GL_BLEND);
        logStep(28);
        // The source color is added unscaled and the destination is scaled by one minus source
        // alpha. With the default alpha of 1, the tile fully replaces what lies beneath.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA); // basic translucency
        logStep(30);

        // Must come after glUseProgram, because glUniform writes to the program currently in use.
        setTileColor();
        GLES31.glEnableVertexAttribArray(getPositionLocation());
        logStep(32);
        // Callers set the flag after changing the kernel data. The new buffer replaces the one
        // made by setupBuffers.
        if (isVertexDirty()) {
            // the previous kernel is dirty, recreate.
            float[] vertices = getVertexData().toFloatArray();
            setTexCoordBuffer(ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            FloatBuffer floatBuffer = getTexCoordBuffer();
            if (floatBuffer != null) {
                floatBuffer.put(vertices);
            }
            FloatBuffer floatBuffer1 = getTexCoordBuffer();
            if (floatBuffer1 != null) {
                floatBuffer1.position(0);
            }
            setVertexDirty(false);
        }
        // Two floats per vertex, with a stride of 8 bytes: tightly packed x,y pairs.
        GLES31.glVertexAttribPointer(getPositionLocation(), 2, GLES31.GL_FLOAT, false, 8, getTexCoordBuffer());
        logStep(36);

        // The count of 6 matches the fixed index array, so exactly two triangles are drawn.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getIndexBuffer());
        logStep(39);

        GLES31.glDisableVertexAttribArray(getPositionLocation());
        logStep(50);

        GLES31.glDisable(GLES31.GL_BLEND);
        logStep(55);
        GLES31.glUseProgram(0);
        logStep(65);
        if (outputFrameBufferID > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);//unbind
            logStep(66);
        }

    }

    public void setTileColor() {
        // Packs the color in R,G,B,A order; a count of 1 uploads one vec4.
        FloatBuffer tileColor0Buffer = FloatBuffer.wrap(new float[]{getColor().getR(), getColor().getG(), getColor().getB(), getColor().getA()});
        GLES31.glUniform4fv(getTileColor0Location(), 1, tileColor0Buffer);
        logStep(32);
    }


    public void reset() {
        setInputTextureId(-2);
        setShaderOk(false);
    }

    public void logStep(int num) {
        // Mask 2 replaces the log flag with false, so every step check runs with logging off and
        // the step number as its label.
        log$default(this, String.valueOf(num), false, 2, null);
    }

    public void runGl(Function0<Unit> glFun, int step) {
        glFun.invoke();
        logStep(step);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        onWidthChanged(width);
        onHeightChanged(height);
    }

    public void onWidthChanged(int width) {
    }

    public void onHeightChanged(int height) {
    }

    // Calls log with the default for every argument whose bit is set in mask.
    public static void log$default(GroundTile filter, String step, boolean log, int mask, Object handler) {
        // Every call in this class passes null, so this exception is never reached from here.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
        }
        // Bit 2 forces the flag to false; any other mask keeps the value passed in.
        filter.log(step, (mask & 2) != 0 ? false : log);
    }

    public void log(String step, boolean log) {
        // The label joins the prefix, the filter name and the step number, so a reported error
        // points to the exact GL call.
        GlUtil.checkGlError(getLogPrefix() + " + " + getFilterName() + " " + step, log);
    }

    public int getInputTextureId() {
        return programId;
    }

    public void setInputTextureId(int programId) {
        this.programId = programId;
    }

    public String getTag() {
        return tag;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getInputName() {
        return name;
    }

    public String getLogPrefix() {
        return logPrefix;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public void setPositionLocation(int positionLocation) {
        this.positionLocation = positionLocation;
    }

    public boolean isShaderOk() {
        // Returns ready, which is set by initProgram and cleared by reset.
        return ready;
    }

    public void setShaderOk(boolean ready) {
        this.ready = ready;
    }

    public boolean isVertexDirty() {
        return vertexDirty;
    }

    public void setVertexDirty(boolean vertexDirty) {
        this.vertexDirty = vertexDirty;
    }

    public Vector4 getColor() {
        return color;
    }

    public int getTileColor0Location() {
        return tileColor0Location;
    }

    public void setTileColor0Location(int tileColor0Location) {
        this.tileColor0Location = tileColor0Location;
    }

    public BaseFragment getVertexData() {
        return kernel;
    }

    public FloatBuffer getTexCoordBuffer() {
        return vertexBuffer;
    }

    public void setTexCoordBuffer(FloatBuffer vertexBuffer) {
        this.vertexBuffer = vertexBuffer;
    }

    public ShortBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public void setIndexBuffer(ShortBuffer indexBuffer) {
        this.indexBuffer = indexBuffer;
    }
}
