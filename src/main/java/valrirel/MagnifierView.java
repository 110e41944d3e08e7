/*
 * Shows a square, two-times zoomed view of a bitmap around a touch point, with a white square
 * border and a translucent dot with a white ring at the view's center. Callers hand in the bitmap
 * with setBitmap and move the focus with setTouch, which redraws. Nothing is drawn until a bitmap
 * is set. magnifierSize is static, so every instance shares it, and it is overwritten by both the
 * constructor and onMeasure.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import valrirel.BitmapSticker;
import app.display.hdr.common.util.StringDecoder;
import app.ui.base.DisplayUtils;

public class MagnifierView extends View {
    /**
     * Static and shared by every instance; after layout it holds the last measured width of
     * whichever instance measured most recently.
     */
    public static int magnifierSize = 160; // 放大镜大小
    public Bitmap bitmap;
    public int touchX, touchY;
    public final Matrix matrix = new Matrix();

    public Paint strokePaint;
    public Paint fillPaint;
    public int centerRadius;

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        magnifierSize = StringDecoder.dp2px(getContext(), 160);
        matrix.setScale(2, 2);

        // 边框画笔
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(StringDecoder.dp2px(context, 2f));

        // 中间圆点画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        centerRadius = (int) DisplayUtils.dpToPx(getContext(), 9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas); // 先画图片，后画圆圈
        if (bitmap != null) {
            matrix.reset();
            // 放大两倍，使触摸点位于放大镜中心
            matrix.postScale(2, 2, touchX * 2 - magnifierSize / (float) 2, touchY * 2 - magnifierSize / (float) 2);
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.drawRect(0, 0, magnifierSize, magnifierSize, strokePaint);
            drawCenterCircle(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the border and the zoom centering in step with the width the view was actually
        // given; for example, a 480 px wide view draws a 480 px square.
        magnifierSize = getMeasuredWidth();
    }

    public final int strokeWidth;

    {
        // Runs right after the View super constructor and before the constructor body, so
        // getContext() is already set here.
        strokeWidth = StringDecoder.dp2px(getContext(), 1);
    }

    /**
     * Reuses fillPaint for both passes, so the style is set again on each call. The fill comes
     * first so that the ring is drawn over the edge of the dot.
     */
    public final void drawCenterCircle(Canvas canvas) {
        // 半透明圆点
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);
        fillPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, fillPaint);

        // 白色圆圈
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(strokeWidth);

        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerRadius, fillPaint);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCenterBlueRadius(int radius) {
        // Does not invalidate, so the new radius shows at the next redraw.
        centerRadius = radius;
    }

    public BitmapSticker graffitiView;

    public void setGraffitiView(final BitmapSticker graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setTouch(float touchX, float touchY) {
        // Coordinates are truncated to whole pixels before the redraw is requested.
        this.touchX = (int) touchX;
        this.touchY = (int) touchY;
        invalidate();
    }
}
