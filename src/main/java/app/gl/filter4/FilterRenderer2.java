package app.gl.filter4;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.filter.math.Direction;
import app.filter.math.FitConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Renderer of the filter preview's GL view. Work for the GL surface is queued and runs on the GL
 * thread before the next frame; the frame draws the picture through the image renderer's filters.
 */
public final class FilterRenderer2 implements GLSurfaceView.Renderer {
    private final ImageRenderer imageRenderer = new ImageRenderer(1, 1);
    private final List<Runnable> queue = new ArrayList<>();
    private Bitmap picture;
    private Direction orientation = Direction.UP;
    private FitConfig fitConfig = FitConfig.DEFAULT;

    public ImageRenderer getImageRenderer() {
        return imageRenderer;
    }

    /** Shows bitmap in the view, then calls onEnd once it is on screen. */
    public void animate(Bitmap bitmap, Direction direction, FitConfig fit, Function0<Unit> onEnd) {
        runOnSurface(() -> {
            picture = bitmap;
            orientation = direction;
            fitConfig = fit;
            if (bitmap != null) {
                imageRenderer.setBitmap(bitmap, direction, fit);
            }
            onEnd.invoke();
        }, 1);
    }

    /** Runs task on the GL thread before the frames-th frame from now (1: the next frame). */
    public void runOnSurface(Runnable task, int frames) {
        synchronized (queue) {
            queue.add(frames > 1 ? () -> runOnSurface(task, frames - 1) : task);
        }
    }

    /** Runs task on the GL thread after the work already queued. */
    public void runOnSurfaceDelayed(Runnable task) {
        runOnSurface(task, 1);
    }

    /** Hands the picture of the next frame to callback. */
    public void post(Function1<Bitmap, Unit> callback) {
        runOnSurface(() -> callback.invoke(picture), 1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        imageRenderer.resize(width, height);
        if (picture != null) {
            imageRenderer.setBitmap(picture, orientation, fitConfig);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        List<Runnable> tasks;
        synchronized (queue) {
            tasks = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        imageRenderer.draw();
    }
}
