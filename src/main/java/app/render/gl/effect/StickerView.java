/*
 * Draws one blended quad with a linked GL program looked up by input name, for use as an
 * ImageFilter. assignShaderManager must run first: it fetches the program handle, resolves the
 * aPosition attribute and the two flip uniform locations, and fills the direct vertex and index
 * buffers. render then optionally binds a framebuffer, sets the flip uniforms, points aPosition at
 * the vertex buffer, and draws six indices as two triangles with premultiplied-alpha blending.
 * release clears the program id and shaderOk, so a later render returns early until the program is
 * bound again.
 */
package app.render.gl.effect;

import android.opengl.GLES31;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.effect.ImageFilter;
import app.render.gl.BaseFragment;
import app.render.gl.GlUtil;
import app.gl.filter3.FilterManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public class StickerView extends ImageFilter {

    @NotNull
    public String simpleName = getClass().getSimpleName();

    @NotNull
    public String tag = "jdoe";


    @NotNull
    public String inputName = "NoInput";

    public int programId = -1;

    public boolean shaderOk;

    public int positionLocation = -1;


    /**
     * Holds four 2D vertices: 32 bytes are 8 floats at 4 bytes each, two per vertex. Native byte
     * order is needed for direct buffers handed to GLES31.
     */
    @NotNull
    public FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();


    /**
     * Two triangles, (0,1,2) and (1,2,3), share the edge 1–2, so the four vertices form a quad;
     * render draws exactly these 6 indices.
     */
    public short[] indices = {0, 1, 2, 1, 2, 3};

    @NotNull
    public ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer();


    /**
     * Sent to uUpDownFlip as 1 when true and -1 when false; it starts true, so a fresh instance
     * sends 1.
     */
    public boolean upDownFlip = true;
    public boolean flipLeftRight;

    public int upDownFlipLocation = -1;
    public int leftRightFlipLocation = -1;

    public int width;
    public int height;

    /**
     * When true, the next render rebuilds the vertex buffer from vertexData and then clears this
     * flag.
     */
    public boolean updateVertices;

    public BaseFragment vertexData = new BaseFragment(null, null, null, null, 15, null);

    public BaseFragment texData = new BaseFragment(null, null, null, null, 15, null);

    public final int uniformLocation(@NotNull String name) {
        return getUniformLocation(getProgramId(), name);
    }

    public void setFlipLeftRight(boolean flip) {
        this.flipLeftRight = flip;
    }

    public void setUpDownFlipLocation(int uniformLocation) {
        this.upDownFlipLocation = uniformLocation;
    }

    public void setVertexBuffer(@NotNull FloatBuffer floatBuffer) {
        vertexBuffer = floatBuffer;
    }

    /**
     * Always allocates 32 bytes, so vertexData may hold at most 8 floats; more makes put throw
     * BufferOverflowException. Resetting position to 0 is needed because glVertexAttribPointer
     * reads from the buffer's current position.
     */
    public void setVertexData(@NotNull BaseFragment value) {
        this.vertexData = value.copy();
        this.setVertexBuffer(ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder()).asFloatBuffer());
        getVertexBuffer().put(vertexData.toFloatArray()).position(0);
    }

    /**
     * Turns an int code into the label that setU1i passes to the GL error check.
     */
    public final void setU1i(int location, int value, int code) {
        setU1i(location, value, String.valueOf(code));
    }

    public boolean getFlipLeftRight() {
        return flipLeftRight;
    }

    public BaseFragment getVertexData() {
        return vertexData;
    }

    /**
     * Negative locations, such as -1 from a uniform the linked program lacks, are skipped before
     * any GL call, so no error check runs either.
     */
    public final void setU1f(int location, float value, String code) {
        if (location < 0) {
            return;
        }
        GLES31.glUniform1f(location, value);
        check$default(this, code, false, 2, null);
    }

    public void setProgramId(int value) {
        this.programId = value;
    }

    public boolean isShaderOk() {
        return shaderOk;
    }

    public boolean isUpdateVertices() {
        return updateVertices;
    }

    public String getTag() {
        return tag;
    }

    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebug() {
        return GlUtil.DEBUG;
    }

    // Names the filter in the log lines of its GL steps.
    public String getFilterName() {
        return getInputName();
    }

    public int getWidth() {
        return width;
    }

    public String getInputName() {
        return inputName;
    }

    public void setTexData(@NotNull BaseFragment blurKernel) {
        this.texData = blurKernel;
    }

    public BaseFragment getTexData() {
        return texData;
    }

    public int getProgramId() {
        return programId;
    }

    public void setIndicesUpdate(boolean flag) {
        this.upDownFlip = flag;
    }

    /**
     * Only a positive i triggers the framebuffer task and the later rebind of framebuffer 0; with
     * i of 0 or less, drawing goes to whatever framebuffer is already bound.
     */
    @Override
    public void render(@NotNull int[] inputTexID, int i, int i2) {
        if (i > 0) {
            runGl(new BindFramebufferTask(i), 111);
        }

        // Returns without drawing when no valid program is bound, but still rebinds framebuffer 0
        // so the framebuffer bound above does not stay current.
        if (!isShaderOk()) {
            if (isDebug())
                Log.e(getTag(), getTag() + " " + getClass().getName() + " shader is not ok");
            if (i > 0) {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
                checkGlError(66);
            }
            return;
        }
        // The program must be in use before the flip uniforms are set, because glUniform1i writes
        // to the current program.
        runGl(new UseProgramTask(), 16);
        GLES31.glEnable(GLES31.GL_BLEND);
        checkGlError(28);
        // GL_ONE for the source with GL_ONE_MINUS_SRC_ALPHA for the destination assumes
        // premultiplied source colors: a source alpha of 0.25 keeps 75% of the destination.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        checkGlError(30);

        setFlipUniforms();
        if (isUpdateVertices()) {
            updateBuffers();
            setUpdateVertices(false);
        }
        // Mask 8 leaves the label as "2fP"; true enables the attribute array, which is disabled
        // again after the draw.
        setVA2fP$default(this, true, getPositionLocation(), getVertexBuffer(), null, 8, null);
        checkGlError(36);

        // Index data comes straight from the client-side buffer, so its position must be 0, as
        // initBuffers leaves it.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getIndexBuffer());
        checkGlError(39);
        GLES31.glDisableVertexAttribArray(getPositionLocation());
        checkGlError(50);
        GLES31.glDisable(GLES31.GL_BLEND);
        checkGlError(55);

        GLES31.glUseProgram(0);
        checkGlError(65);
        if (i > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            checkGlError(66);
        }
    }

    /**
     * A name with no handle in the manager gets -2; only ids above 0 count as a working shader, so
     * 0 and -2 both leave shaderOk false.
     */
    public void bindProgram(@NotNull FilterManager shaderManager) {
        Integer program = shaderManager.getProgramHandles().get(getInputName());
        if (program == null) program = -2;
        setProgramId(program);
        if (isDebug()) {
            String r = getProgramId() > 0 ? "ok" : "not ok";
            Log.w(getTag(), getTag() + " " + getSimpleName() + " shader program: " + getProgramId() + ", " + r);
        }
        setShaderOk(getProgramId() > 0);
    }

    public int getHeight() {
        return height;
    }

    public int getLeftRightFlipLocation() {
        return leftRightFlipLocation;
    }

    public short[] getIndices() {
        return indices;
    }

    /**
     * In debug builds the GL error check is labelled with the attribute name, and a negative
     * location is logged before being returned unchanged.
     */
    public final int getAttribLocation(int shader, @NotNull String name) {
        int execute = GLES31.glGetAttribLocation(shader, name);
        if (isDebug()) {
            check$default(this, name, false, 2, null);
            if (execute < 0) {
                Log.e(getTag(), getTag() + " " + getSimpleName() + " ALoc " + name + " = " + execute);
            }
        }
        return execute;
    }

    public final void bindParamLocation(@NotNull ShaderParam u) {
        u.setLocation(getUniformLocation(getProgramId(), u.getName()));
    }

    @Override
    public void onSizeChanged(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Order matters: bindProgram must set the program id before the attribute and uniform lookups,
     * which query that id. The buffers are filled last from the current vertexData and indices.
     */
    @Override
    public void assignShaderManager(@NotNull FilterManager shaderManager) {
        super.assignShaderManager(shaderManager);
        onPrepare();

        dirty();

        bindProgram(shaderManager);
        initPositionLocation();
        initFlipLocations();
        initBuffers();
    }

    /**
     * Unlike setU1f, the GL error check runs even when the location is negative and no uniform is
     * written.
     */
    public final void setU1i(int location, int value, String code) {
        if (location >= 0) {
            GLES31.glUniform1i(location, value);
        }
        check$default(this, code, false, 2, null);
    }

    @NotNull
    public ShortBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public void setShaderOk(boolean z) {
        this.shaderOk = z;
    }

    public String getSimpleName() {
        return simpleName;
    }

    @Override
    public void update(float time) {
    }

    public final int attribLocation(@NotNull String name) {
        return getAttribLocation(getProgramId(), name);
    }

    public void setLeftRightFlipLocation(int leftRightFlipLocation) {
        this.leftRightFlipLocation = leftRightFlipLocation;
    }

    /**
     * Each vertex is two GL_FLOATs, so the stride is 2 × 4 = 8 bytes; a negative location skips
     * both the enable and the pointer call.
     */
    public final void setVA2fP(boolean enable, int location, @NotNull Buffer buffer, String code) {
        if (location < 0) {
            return;
        }
        if (enable) {
            GLES31.glEnableVertexAttribArray(location);
            // Appends "En" so an error from enabling the array is told apart from one from setting
            // the pointer.
            check$default(this, code + "En", false, 2, null);
        }

        GLES31.glVertexAttribPointer(location, 2, GLES31.GL_FLOAT, false, 8, buffer);
        check$default(this, code, false, 2, null);
    }

    public void initPositionLocation() {
        setPositionLocation(attribLocation("aPosition"));
    }

    public final void setFloatParam(@NotNull FloatParam u) {
        setU1f(u.getLocation(), u.getValue(), u.getName());
    }

    /**
     * Each lookup yields -1 when the program has no such active uniform, and the setters then skip
     * that uniform.
     */
    public void initFlipLocations() {
        setUpDownFlipLocation(uniformLocation("uUpDownFlip"));
        setLeftRightFlipLocation(uniformLocation("uLeftRightFlip"));
    }

    public int isUpDownFlipLocation() {
        return width;
    }

    /**
     * The int is only a label turned into text for the GL error message; it is not a GL enum.
     */
    public void checkGlError(int code) {
        check$default(this, String.valueOf(code), false, 2, null);
    }

    public void setUpdateVertices(boolean z) {
        this.updateVertices = z;
    }

    public final void setIntParam(@NotNull IntParam u) {
        setU1i(u.getLocation(), u.getValue(), u.getName());
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    /**
     * Unlike initBuffers, this sizes the buffer to the float count of vertexData, four bytes per
     * float, so it works for any length. The buffer is replaced, not refilled, and its position is
     * reset so GL reads from the start.
     */
    public void updateBuffers() {
        float[] uvData = getVertexData().toFloatArray();
        ByteBuffer bb = ByteBuffer.allocateDirect(uvData.length * 4);
        bb.order(ByteOrder.nativeOrder());
        setVertexBuffer(bb.asFloatBuffer());
        FloatBuffer vertexBuffer = getVertexBuffer();
        if (vertexBuffer != null) {
            vertexBuffer.put(uvData);
        }
        FloatBuffer vertexBuffer2 = getVertexBuffer();
        if (vertexBuffer2 != null) {
            vertexBuffer2.position(0);
        }

    }

    public void setPositionLocation(int i) {
        this.positionLocation = i;
    }

    /**
     * Runs the GL work first and then checks for a GL error under label i, so any error is tied to
     * that step.
     */
    public void runGl(@NotNull Function0<Unit> callback, int i) {
        callback.invoke();
        checkGlError(i);
    }

    /**
     * As with getAttribLocation, debug builds log the name and the program id when the location is
     * negative.
     */
    public final int getUniformLocation(int shader, @NotNull String name) {
        int execute = GLES31.glGetUniformLocation(shader, name);
        if (isDebug()) {
            check$default(this, name, false, 2, null);
            if (execute < 0) {
                Log.e(getTag(), getTag() + " " + getSimpleName() + " ULoc " + name + " = " + execute + ", shader = " + shader);
            }
        }
        return execute;
    }

    public int getUpDownFlipLocation() {
        return upDownFlipLocation;
    }

    /**
     * reset comes first so the program id is -2 and shaderOk false before the hooks and
     * super.onDestroy run; a render after this returns early.
     */
    public void release() {
        if (isDebug()) {
            Log.d(getTag(), getTag() + " " + getSimpleName() + " " + getFilterName());
        }
        reset();
        onReleaseBuffers();
        onInit();
        super.onDestroy();
    }

    public final void setU1f(int location, double value, String code) {
        setU1f(location, (float) value, code);
    }

    public final void setU1f(int location, int value, String code) {
        setU1f(location, (float) value, code);
    }

    public void reset() {
        setProgramId(-2);
        setShaderOk(false);
    }

    public void dirty() {
    }

    public void onPrepare() {

    }

    /**
     * Allocates 32 bytes for the vertices, so vertexData must hold at most 8 floats here. The
     * index buffer is sized at 2 bytes per short, which is 12 bytes for the six indices.
     */
    public void initBuffers() {
        setVertexBuffer(ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer());
        getVertexBuffer().put(getVertexData().toFloatArray()).position(0);
        this.setIndexBuffer(ByteBuffer.allocateDirect(getIndices().length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer());
        getIndexBuffer().put(getIndices()).position(0);
    }

    public void onReleaseBuffers() {

    }

    public void onInit() {

    }

    public boolean isUpDownFlip() {
        return upDownFlip;
    }

    public void setIndexBuffer(@NotNull ShortBuffer shortBuffer) {
        indexBuffer = shortBuffer;
    }

    /**
     * Mask 4 picks the default label "1i". Each flag becomes 1 or -1, and a negative location from
     * initFlipLocations skips the write.
     */
    public void setFlipUniforms() {
        setU1i$default(this, getUpDownFlipLocation(), isUpDownFlip() ? 1 : -1, null, 4, null);
        setU1i$default(this, getLeftRightFlipLocation(), getFlipLeftRight() ? 1 : -1, null, 4, null);
    }

    @NotNull
    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    /**
     * Pairs a uniform name with its location; bindParamLocation fills the location from the
     * current program, so it must run after bindProgram.
     */
    public static class ShaderParam {
        @NotNull
        public String name;
        public int location;

        public ShaderParam(@NotNull String name, int i) {
            this.name = name;
            this.location = i;
        }

        public final void setLocation(int i) {
            this.location = i;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        public final int getLocation() {
            return this.location;
        }
    }

    /**
     * setFloatParam sends value through setU1f, using the name as the error-check label.
     */
    public static final class FloatParam extends ShaderParam {
        public float value;

        public FloatParam(@NotNull String name, int i, float f) {
            super(name, i);
            this.value = f;
        }

        public final void setValue(float f) {
            this.value = f;
        }

        public final float getValue() {
            return this.value;
        }
    }

    /**
     * setIntParam sends value through setU1i, using the name as the error-check label.
     */
    public static final class IntParam extends ShaderParam {
        public int value;

        public IntParam(@NotNull String name, int i, int i2) {
            super(name, i);
            this.value = i2;
        }

        public final void setValue(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The message combines tag, class name, filter name and the step label, so a GL error can be
     * traced to one filter and one call.
     */
    public void check(@NotNull String str, boolean z) {
        GlUtil.checkGlError(getTag() + " " + getClass().getName() + " " + getFilterName() + " " + str, z);
    }

    /**
     * Reads the program id when invoked, not when constructed, so it uses the id bindProgram set
     * most recently.
     */
    private final class UseProgramTask extends Lambda implements Function0 {
        UseProgramTask() {
            super(0);
        }

        @Override
        public Object invoke() {
            doInvoke();
            return Unit.INSTANCE;
        }

        public final void doInvoke() {
            GLES31.glUseProgram(StickerView.this.getProgramId());
        }
    }


    // Default-argument helpers: a set bit in the mask selects the default value.
    public static void setU1f$default(StickerView stickerView, int i, int i2, String str, int i3, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((i3 & 4) != 0) {
                str = "1f";
            }
            stickerView.setU1f(i, i2, str);
        }
    }

    public static void setVA2fP$default(StickerView stickerView, boolean z, int i, Buffer buffer, String str, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setVA2fP");
        } else {
            if ((i2 & 8) != 0) {
                str = "2fP";
            }
            stickerView.setVA2fP(z, i, buffer, str);
        }
    }

    public static void setU1f$default(StickerView stickerView, int i, double d, String str, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((i2 & 4) != 0) {
                str = "1f";
            }
            stickerView.setU1f(i, d, str);
        }
    }

    public static void setU1i$default(StickerView stickerView, int i, int i2, String str, int i3, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1i");
        } else {
            if ((i3 & 4) != 0) {
                str = "1i";
            }
            stickerView.setU1i(i, i2, str);
        }
    }

    /**
     * With bit 2 of the mask set, the flag becomes false; every internal call passes mask 2.
     */
    public static void check$default(StickerView stickerView, String str, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
        } else {
            if ((i & 2) != 0) {
                z = false;
            }
            stickerView.check(str, z);
        }
    }

    public static void setU1f$default(StickerView stickerView, int i, float f, String str, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
        } else {
            if ((i2 & 4) != 0) {
                str = "1f";
            }
            stickerView.setU1f(i, f, str);
        }
    }

}
