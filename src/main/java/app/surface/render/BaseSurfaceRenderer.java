/*
 * Abstract base for renderers that draw into an Android SurfaceHolder: it keeps the holder and
 * reads density and scale from the shared context once, at construction, and leaves the surface
 * lifecycle and visibility callbacks to subclasses.
 */
package app.surface.render;

import static app.display.hdr.device.StringDecryptor.decrypt;

import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;

import app.instagram.share.display.ScreenMetrics;

import platform.context.common.ContextHolder;

public abstract class BaseSurfaceRenderer implements ImageLoader2 {
    public final SurfaceHolder holder;
    public final float density;
    public final float scale;

    public BaseSurfaceRenderer(final SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, decrypt(""));
        this.holder = holder;
        // Both values are read once into final fields, so later configuration changes are not seen
        // by this instance.
        this.density = ScreenMetrics.computeDensity(ContextHolder.getContext());
        this.scale = ScreenMetrics.computeScale(ContextHolder.getContext());
    }

    public final SurfaceHolder getHolder() {
        return this.holder;
    }

    public final float getDensity() {
        return this.density;
    }

    public final float getScale() {
        return this.scale;
    }

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onSurfaceChanged(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);

    public abstract void onVisibilityChanged(boolean visible);

    /**
     * Does nothing by default; subclasses that hold resources can override it.
     */
    public void release() {
    }
}
