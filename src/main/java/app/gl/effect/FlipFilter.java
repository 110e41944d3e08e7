package app.gl.effect;

import android.opengl.GLES31;

import app.render.gl.BaseFragment;
import app.render.gl.GlUtil;
import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Base of the GL effect filters. onInit takes the linked program the shader manager holds under the
 * filter's name, then the subclasses look up their locations; render draws the full-screen quad
 * (position buffer and indices shared here) with the uniforms each subclass sets in setUniforms.
 */
public class FlipFilter extends ImageFilter {
    // Quad corners in the order (0,0), (1,0), (0,1), (1,1) of the texture coordinates.
    public static final float[] POSITIONS = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    public static final short[] INDICES = {0, 1, 2, 1, 3, 2};

    public boolean enabled = true;
    public boolean debug;
    public int program = -1;
    public int positionLocation = -1;
    // The drawn region as a quad in NDC; the filters map it to the output size.
    public BaseFragment kernel = new BaseFragment();
    public int width;
    public int height;
    public final FloatBuffer matrix = ByteBuffer.allocateDirect(POSITIONS.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
    public final ShortBuffer indices = ByteBuffer.allocateDirect(INDICES.length * 2)
            .order(ByteOrder.nativeOrder()).asShortBuffer();

    public FlipFilter() {
        matrix.put(POSITIONS).position(0);
        indices.put(INDICES).position(0);
    }

    public String getName() {
        return "";
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public String getSimpleName() {
        return getClass().getSimpleName();
    }

    // Names this instance in the log lines of its GL steps.
    public String getStage() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Takes the program linked under getName(); without one the filter stays not ready. */
    public void onInit() {
        Integer handle = getShaderManager().getProgramHandles().get(getName());
        if (handle == null || handle <= 0) {
            return;
        }
        program = handle;
        initFlipLocations();
        initAttribLocations();
        ensureTexture();
        ready = true;
        onPostInit();
    }

    public void onPostInit() {
    }

    public void initFlipLocations() {
    }

    public void initAttribLocations() {
        positionLocation = getAttribLocation("aPosition");
    }

    public void ensureTexture() {
    }

    public void setUniforms() {
    }

    public void release() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public BaseFragment getKernel() {
        return kernel;
    }

    public void setKernel(BaseFragment kernel) {
        this.kernel = kernel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getProgram() {
        return program;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public FloatBuffer getMatrix() {
        return matrix;
    }

    public ShortBuffer getIndices() {
        return indices;
    }

    public int getUniformLocation(String name) {
        return GLES31.glGetUniformLocation(program, name);
    }

    public int getAttribLocation(String name) {
        return GLES31.glGetAttribLocation(program, name);
    }

    public void postTask(Function0 task, int code) {
        task.invoke();
        checkGlError(code);
    }

    public void checkGlError(int code) {
        traceStep(getTag() + code, false);
    }

    public void traceStep(String code, boolean ignore) {
        GlUtil.checkGlError(code, ignore);
    }

    public void setUniformInt(int location, int value, int code) {
        GLES31.glUniform1i(location, value);
        checkGlError(code);
    }

    public void setVertexAttrib(boolean enable, int location, FloatBuffer buffer, String code) {
        if (enable) {
            GLES31.glEnableVertexAttribArray(location);
        }
        GLES31.glVertexAttribPointer(location, 2, GLES31.GL_FLOAT, false, 0, buffer);
        traceStep(code, false);
    }

    public void setFloatUniform(int location, float value, String code) {
        GLES31.glUniform1f(location, value);
        traceStep(code, false);
    }

    public void setIntUniform(int location, int value, String code) {
        GLES31.glUniform1i(location, value);
        traceStep(code, false);
    }

    // Default-argument bridges: mask bit 2 = ignore, bit 4 = code.
    public static void checkGlError$default(FlipFilter filter, String code, boolean ignore, int mask, Object marker) {
        filter.traceStep(code, (mask & 2) != 0 ? false : ignore);
    }

    public static void setFloatUniform$default(FlipFilter filter, int location, float value, String code, int mask, Object marker) {
        filter.setFloatUniform(location, value, (mask & 4) != 0 ? filter.getTag() : code);
    }

    public static void setIntUniform$default(FlipFilter filter, int location, int value, String code, int mask, Object marker) {
        filter.setIntUniform(location, value, (mask & 4) != 0 ? filter.getTag() : code);
    }
}
