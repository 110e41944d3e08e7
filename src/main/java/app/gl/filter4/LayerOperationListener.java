/*
 * Acts as a GLSurfaceView renderer that runs work queued from other threads on the GL thread and
 * draws one lazily created ImageRenderer. Each frame clears the screen and turns on
 * premultiplied-alpha blending. It then runs the queued draw tasks in order, runs the newest
 * surface task, draws the image, and finally runs the queued read tasks. Callers add work through
 * queueDraw, queueSurfaceTask and queueRead, and each of the three lists is guarded by
 * synchronizing on the list itself. The size stored by onSurfaceChanged sets both the renderer's
 * size and the size of the pixel readback.
 */
package app.gl.filter4;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.core.DebugFlags;
import app.filter.math.Direction;
import app.filter.math.FitConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LayerOperationListener implements GLSurfaceView.Renderer {
    /**
     * Stays null until getImageRenderer creates it, and onDrawFrame skips drawing while it is
     * null.
     */
    public ImageRenderer imageRenderer;

    /**
     * Holds the last surface size, which is zero until onSurfaceChanged runs.
     */
    public int width;
    public int height;


    /**
     * Draining holds a list's lock while its tasks run, so another thread that queues into that
     * list waits until the drain ends.
     */
    public LinkedList<Runnable> drawTasks = new LinkedList<Runnable>();
    public LinkedList<Runnable> readTasks = new LinkedList<Runnable>();
    public LinkedList<Runnable> surfaceTasks = new LinkedList<Runnable>();

    @Override
    public void onDrawFrame(GL10 gl) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending with ONE and ONE_MINUS_SRC_ALPHA treats source colours as already multiplied by
        // their alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        // Draw tasks run before the image is drawn, so a bitmap passed to renderBitmap shows in
        // this same frame. Read tasks run last, so a capture includes what was just drawn.
        drainDrawTasks();
        drainSurfaceTasks();

        ImageRenderer imageRenderer = this.imageRenderer;
        if (imageRenderer != null) {
            imageRenderer.draw();
        }
        drainReadTasks();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        GLES20.glViewport(0, 0, width, height);

        // The size is stored before getImageRenderer runs, so a renderer created by that call gets
        // the new size.
        this.width = width;
        this.height = height;

        getImageRenderer().resize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        Intrinsics.checkNotNullParameter(config, "config");
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The result of this call is used only by the debug log below.
        GlBuffers.INSTANCE.getMaxTextureSize();
        if (DebugFlags.INSTANCE.isDebug()) {
            Log.i("info", Intrinsics.stringPlus("maxTextureSize: ", Integer.valueOf(GlBuffers.INSTANCE.getMaxTextureSize())));
        }
    }

    // Runs only the newest pending surface task, then discards the rest.
    public final void drainSurfaceTasks() {
        synchronized (surfaceTasks) {
            if (!surfaceTasks.isEmpty()) {
                Runnable peek = surfaceTasks.peekLast();
                if (peek != null) peek.run();
                surfaceTasks.clear();
            }
            Unit unit = Unit.INSTANCE;
        }

    }

    public final void drainReadTasks() {
        synchronized (readTasks) {
            // Tasks run first-in first-out, and each is removed before it runs.
            while (!readTasks.isEmpty()) {
                readTasks.removeFirst().run();
            }
            Unit unit = Unit.INSTANCE;
        }

    }

    public final void renderBitmap(Bitmap bitmap, Direction orientation, FitConfig fitConfig, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        Intrinsics.checkNotNullParameter(fitConfig, "fitConfig");
        // The callback may be null; when present, it runs on the GL thread after setBitmap.
        queueDraw(() -> applyBitmap(LayerOperationListener.this, bitmap, orientation, fitConfig, callback));
    }

    public final void queueDraw(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (drawTasks) {
            drawTasks.addLast(runnable);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Being static, this method takes the listener as an explicit argument. It creates the
     * renderer if none exists yet.
     */
    public static final void applyBitmap(LayerOperationListener app, Bitmap bitmap, Direction orientation, FitConfig fitConfig, Function0 callback) {
        Intrinsics.checkNotNullParameter(app, "this$0");
        Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
        Intrinsics.checkNotNullParameter(orientation, "$orientation");
        Intrinsics.checkNotNullParameter(fitConfig, "$fitConfig");
        ImageRenderer imageRenderer = app.getImageRenderer();
        imageRenderer.setBitmap(bitmap, orientation, fitConfig);
        if (callback != null) {
            callback.invoke();
        }

    }


    // Keeps at most maxSize (at least 2) pending tasks, dropping the oldest.
    public final void queueSurfaceTask(Runnable runnable, int maxSize) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (surfaceTasks) {
            // A maxSize of 0 or 1, or a negative one, is raised to 2.
            if (maxSize <= 1) maxSize = 2;
            // pop removes only one task, so a queue already longer than maxSize stays over it.
            // Example with maxSize 2: queuing A, B and C leaves [B, C], and the next drain runs C
            // and drops B.
            if (surfaceTasks.size() >= maxSize) {
                surfaceTasks.pop();
            }
            surfaceTasks.add(runnable);
        }
    }

    public final ImageRenderer getImageRenderer() {
        if (imageRenderer == null) {
            // The renderer is built at the current width and height, which are both 0 if this runs
            // before onSurfaceChanged.
            this.imageRenderer = new ImageRenderer(width, height);
        }

        ImageRenderer imageRenderer2 = this.imageRenderer;
        Intrinsics.checkNotNull(imageRenderer2);
        return imageRenderer2;
    }

    public final void readPixels(Function1<? super Bitmap, Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The completion runs on the GL thread after the next frame is drawn, and it receives a
        // bitmap of the whole surface.
        queueRead(() -> readPixelsInternal(this, completion));
    }

    public final void queueRead(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (readTasks) {
            readTasks.addLast(runnable);
            Unit unit = Unit.INSTANCE;
        }
    }

    public static final void readPixelsInternal(LayerOperationListener app, Function1 completion) {
        Intrinsics.checkNotNullParameter(app, "this$0");
        Intrinsics.checkNotNullParameter(completion, "$completion");
        // Each RGBA pixel takes 4 bytes, so a 1080×1920 surface needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(app.width * app.height * 4);
        // glReadPixels returns rows from the bottom up, so the bitmap filled from this buffer is
        // upside down.
        GLES20.glReadPixels(0, 0, app.width, app.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(app.width, app.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Matrix matrix = new Matrix();
        // A vertical scale of -1 mirrors the image top to bottom, so the copy made with this
        // matrix is upright. The copy is passed to the completion, and the upside-down original is
        // recycled.
        matrix.preScale(1.0f, -1.0f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, app.width, app.height, matrix, false);
        bitmap.recycle();
        Intrinsics.checkNotNullExpressionValue(flipped, "bitmap");
        completion.invoke(flipped);
    }

    public final void drainDrawTasks() {
        synchronized (drawTasks) {
            // A draw task that queues another draw task on the GL thread can re-enter this lock,
            // and the loop runs the new task in the same frame.
            while (!drawTasks.isEmpty()) {
                drawTasks.removeFirst().run();
            }

            Unit unit = Unit.INSTANCE;
        }
    }
}
