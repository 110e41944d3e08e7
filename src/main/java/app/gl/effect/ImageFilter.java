/*
 * Base for the GL image filters, holding a shared FilterManager slot, a ready flag, and empty
 * update, render, size-change and destroy hooks that subclasses can override. The shader manager
 * must be set through setShaderManager before getShaderManager is called, or the getter throws.
 * render$default fills in render's defaults when callers omit arguments.
 */
package app.gl.effect;

import app.gl.filter3.FilterManager;
import kotlin.jvm.internal.Intrinsics;

public class ImageFilter {
    public FilterManager shaderManager;
    public boolean ready;

    public ImageFilter() {
        String shaderName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(shaderName, "javaClass.simpleName");
        String tag = getClass().getName();
        Intrinsics.checkNotNullExpressionValue(tag, "javaClass.name");
    }

    // Default-argument bridge for render: mask bit 1 = inputTexID, 2 = index, 4 = outputId.
    public static void render$default(ImageFilter filter, int[] inputTexID, int index, int outputId, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        // With mask 7 and a null marker, the call becomes render(new int[]{-1, -1}, 0, -1); a
        // non-null marker throws before this line.
        filter.render((mask & 1) != 0 ? new int[]{-1, -1} : inputTexID, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? -1 : outputId);
    }

    public FilterManager getShaderManager() {
        FilterManager manager = this.shaderManager;
        if (manager == null) {
            // Throws when the manager was never assigned, so the throw null below is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("shaderManager");
            throw null;
        }

        return manager;
    }

    public void setShaderManager(FilterManager shaderManager) {
        Intrinsics.checkNotNullParameter(shaderManager, "shaderManager");
        // Checks for null here, then assignShaderManager checks again before storing.
        this.assignShaderManager(shaderManager);
    }

    public void assignShaderManager(FilterManager manager) {
        Intrinsics.checkNotNullParameter(manager, "<set-?>");
        this.shaderManager = manager;
    }

    // Frame 3 is the caller of the method that called this one.
    public int currentLineNumber() {
        return Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    public String currentMethodName() {
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        Intrinsics.checkNotNullExpressionValue(methodName, "Thread.currentThread().stackTrace[3].methodName");
        return methodName;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public void update(float time) {
    }

    /**
     * Only rejects a null texture array; any drawing comes from overrides.
     */
    public void render(int[] inputTexID, int index, int outputId) {
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onDestroy() {
    }
}
