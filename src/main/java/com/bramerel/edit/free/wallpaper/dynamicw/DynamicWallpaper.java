/*
 * A live wallpaper service that creates one engine per wallpaper instance. Each engine picks a
 * preview renderer or a surface renderer and feeds it surface and visibility events. A
 * RenderThread built in onCreate is started on surface creation, paused or resumed on visibility
 * changes, quit when the surface is destroyed, and rebuilt when it is no longer alive. A static
 * callback shared by all engines runs after each surface creation and is cleared when a
 * non-preview engine is created or any engine is destroyed.
 */
package com.bramerel.edit.free.wallpaper.dynamicw;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.surface.render.PreviewWallpaper;
import app.surface.render.RenderThread;
import app.surface.render.BaseSurfaceRenderer;
import app.surface.render.SurfaceRenderer;
import app.core.common.util.StringDecoder;
import app.display.hdr.device.analytics.EventTracker;

public final class DynamicWallpaper extends WallpaperService {
    /**
     * Static, so every engine and the Companion read and write the same value; onSurfaceCreated
     * reads it.
     */
    public static Function0<Unit> callback;
    public static final Companion Companion = new Companion(null);

    public static final void setSharedCallback(Function0<Unit> newCallback) {
        callback = newCallback;
    }

    public static final Function0<Unit> getSharedCallback() {
        return callback;
    }

    @Override
    public Engine onCreateEngine() {
        // Each call returns a fresh engine with its own renderer and thread, so engines running
        // side by side share only the static callback.
        Engine wallpaperEngine = new WallpaperEngine();
        return wallpaperEngine;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this constructor just delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void setCallback(Function0<Unit> callback) {
            DynamicWallpaper.setSharedCallback(callback);
        }

        public final Function0<Unit> getCallback() {
            return DynamicWallpaper.getSharedCallback();
        }
    }

    public final class WallpaperEngine extends Engine {
        /**
         * Created in onCreate but not started there; onSurfaceCreated or onVisibilityChanged
         * starts it, and onVisibilityChanged may replace it.
         */
        public RenderThread renderThread;
        public BaseSurfaceRenderer renderer;

        public WallpaperEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Only the non-preview branch clears the shared callback, so a callback set before a
            // preview engine starts survives.
            if (isPreview()) {
                this.renderer = new PreviewWallpaper(surfaceHolder);
                setTouchEventsEnabled(true);
            } else {
                DynamicWallpaper.Companion.setCallback(null);
                EventTracker.track(StringDecoder.decode(""),
                        null, StringDecoder.decode(""), null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, 131066, null);
                this.renderer = new SurfaceRenderer(surfaceHolder);
                setTouchEventsEnabled(true);
            }
            this.renderer.onSurfaceChanged(surfaceHolder);
            // Built unstarted because the surface does not exist yet.
            this.renderThread = new RenderThread(this.renderer);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clearing here drops the callback whenever any engine is destroyed, preview engines
            // included.
            DynamicWallpaper.Companion.setCallback(null);
            try {
                // Failures during release are printed and swallowed so that onDestroy still
                // returns normally.
                this.renderer.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            EventTracker.trackEvent$default(StringDecoder.decode(""),
                    null, null, null, null, null, null, null, null, null,
                    StringDecoder.decode(""), null, null, null, null, 31742, null);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            EventTracker.trackEvent$default(StringDecoder.decode(""),
                    null, null, null, null, null, null, null, null, null,
                    StringDecoder.decode(""), null, null, null, null, 31742, null);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            EventTracker.trackEvent$default(StringDecoder.decode(""),
                    null, null, null, null, null, null, null, null, null,
                    StringDecoder.decode(""), null, null, null, null, 31742, null);
            this.renderer.onSurfaceCreated(surfaceHolder);
            // Start the render thread only if it has never been started
            synchronized (this) {
                // Only a NEW thread is started. If onVisibilityChanged already started a
                // replacement, or this thread ran before, it is left alone rather than started
                // twice, which Java would reject.
                if (this.renderThread.getState() == Thread.State.NEW) {
                    this.renderThread.start();
                }
            }
            // Read on each surface creation and invoked every time while it stays set.
            Function0<Unit> callback = DynamicWallpaper.Companion.getCallback();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            this.renderer.onSurfaceDestroyed(surfaceHolder);
            // The renderer is told the surface is gone before the thread is asked to quit; a later
            // visible event will find the thread dead and build a new one.
            this.renderThread.quit();
            EventTracker.trackEvent$default(StringDecoder.decode(""),
                    null, null, null, null, null, null, null, null, null,
                    StringDecoder.decode(""), null, null, null, null, 31742, null);
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            // Touch events are enabled in onCreate but are only passed to the superclass.
            super.onTouchEvent(motionEvent);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.renderer.onVisibilityChanged(visible);
            if (visible) {
                // A NEW thread is not alive either. For example, if the wallpaper becomes visible
                // before onSurfaceCreated, a second thread is built and started here, and
                // onSurfaceCreated then skips it because it is no longer NEW.
                if (this.renderThread.isAlive()) {
                    this.renderThread.setActive(true);
                } else {
                    RenderThread newRenderThread = new RenderThread(this.renderer);
                    this.renderThread = newRenderThread;
                    newRenderThread.start();
                }
            } else {
                // Hiding only deactivates the thread; it keeps running until the surface is
                // destroyed.
                this.renderThread.setActive(false);
            }
        }
    }
}
