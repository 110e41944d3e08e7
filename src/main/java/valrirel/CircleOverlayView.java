/*
 * Draws a circular overlay centered in the view: a white hairline, a white ring of width
 * strokeWidth, a disc filled with a color resource and, when needCenterCross is set, a centered
 * cross bitmap. setStrokeWidth stores the radius and resizes the view to a 2*radius square, and
 * setNeedCenterCross redraws.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

/**
 * 画圆环和可选的中心十字的view
 */

public class CircleOverlayView extends View {

    public Paint paint;
    public Bitmap crossBitmap;

    public int strokeWidth = 2;

    public int radius;
    public boolean needCenterCross;

    public CircleOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画外圈的白色环。
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        // Stroke width 0 draws a hairline; with radius 50 and strokeWidth 2 it sits at 48.
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius-strokeWidth, paint);

        // 画中间的白色环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Centering the stroke at radius-strokeWidth/2 makes the ring span radius-strokeWidth to
        // radius, e.g. 48 to 50, so it ends at the edge of a 2*radius view.
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius-strokeWidth+strokeWidth/2f, paint);

        // 中间填充的地方。
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.o8));
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius-strokeWidth, paint);

        if(needCenterCross) {
            // Decoded on the first draw that needs it, and again if the bitmap was recycled.
            if(crossBitmap == null || crossBitmap.isRecycled()) {
                crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ah0);
            }
            canvas.drawBitmap(crossBitmap, getWidth()/2f-crossBitmap.getWidth()/2f, getHeight()/2f-crossBitmap.getHeight()/2f, null);
        }

    }

    public void setNeedCenterCross(boolean needCenterCross) {
        this.needCenterCross = needCenterCross;
        invalidate();
    }

    public void setStrokeWidth(int radius) {
        this.radius = radius;
        // getLayoutParams must be non-null here, so the view has to be in a layout before this is
        // called.
        getLayoutParams().width = radius*2;
        getLayoutParams().height = radius*2;
        requestLayout();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }
}
