package app.surface.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The set dynamic wallpaper's renderer: it shows the phone's own wallpaper, read through WallpaperManager
 * (or its cached copy) and cropped to the surface by AdConfig2.
 */
public final class SurfaceRenderer extends BaseSurfaceRenderer {
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap background;

    public SurfaceRenderer(SurfaceHolder holder) {
        super(holder);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
        Rect frame = holder.getSurfaceFrame();
        if (frame.width() > 0 && frame.height() > 0) {
            this.background = AdConfig2.INSTANCE.loadWallpaperSafe(frame.width(), frame.height());
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public boolean draw() {
        Surface surface = getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            return false;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return false;
        }
        if (this.background == null) {
            // The surface had no size yet when it changed: the picture is read at the canvas' size.
            this.background = AdConfig2.INSTANCE.loadWallpaperSafe(canvas.getWidth(), canvas.getHeight());
        }
        Bitmap bitmap = this.background;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, this.bitmapPaint);
        }
        getHolder().unlockCanvasAndPost(canvas);
        return true;
    }

    @Override
    public void onDraw() {
        draw();
    }

    @Override
    public void recycle() {
        this.background = null;
    }

    @Override
    public long getFrameDelay() {
        return 10000L;
    }
}
