/*
 * Draws two vertical and two horizontal translucent white lines that split the view into thirds.
 * The constructor sets up the paint once, and onDraw draws the lines after super.onDraw.
 */
package widget.layout.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container laid over the preview image that draws the rule-of-thirds grid lines across it.
 */
public class ImageContainerLayout extends FrameLayout {

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this call the grid would never be
        // drawn.
        setWillNotDraw(false);
        linePaint.setColor(Color.argb(0x99, 0xff, 0xff, 0xff));
        // The stroke is one density unit wide, so the lines stay about 1dp thick on any screen.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // i = 1 and i = 2 give the one-third and two-thirds lines. For example, a width of 300
        // gives vertical lines at x = 100 and x = 200.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, linePaint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, linePaint);
        }
    }
}
