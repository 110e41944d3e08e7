/*
 * Draws evenly spaced guide lines over its own bounds, using the grid mode's cell count and the
 * paint's colour. Each setter calls invalidate, so a change shows on the next draw.
 */
package app.camera.capture.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;

import app.camera.capture.tracking.EventTracker;

/**
 * The grid lines over the camera preview, in the chosen grid mode and colour.
 */
public class AppContext extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EventTracker gridMode = EventTracker.NONE;

    public AppContext(Context context) {
        super(context);
        // A stroke width of density pixels is one dp on any screen.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public EventTracker getGridMode() {
        return gridMode;
    }

    public void setGridMode(EventTracker gridMode) {
        this.gridMode = gridMode;
        invalidate();
    }

    @ColorInt
    public int getGridColor() {
        return paint.getColor();
    }

    public void setGridColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cells = gridMode.cells;
        float width = getWidth();
        float height = getHeight();
        // Draws cells minus one lines each way, so NONE (0) skips the loop. Example: GRID_3X3 on a
        // 300 px wide view draws vertical lines at x 100 and 200.
        for (int i = 1; i < cells; i++) {
            float x = width * i / cells;
            float y = height * i / cells;
            canvas.drawLine(x, 0, x, height, paint);
            canvas.drawLine(0, y, width, y, paint);
        }
    }
}
