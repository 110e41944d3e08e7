/*
 * Draws a seek bar track as a thin full-width base line plus a gradient segment between a
 * reference point and the current progress. `setProgressValue` fixes the reference point in
 * `centerX`, and `onMeasure` recomputes that point whenever the width changes. `onDraw` extends
 * the segment right or left of the reference depending on which side the progress is on. It then
 * lets the superclass draw the thumb on top.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lanlevel.cameraaccts.R;

import app.common.core.lib.AppContext;
import app.common.face.util.screen.StringDecoder;

public class GradientSeekBar extends AppCompatSeekBar {

    public int startColor;
    public int endColor;

    /**
     * Pairs with the 0.49 factors so that progress values 0..100 map to 0..1 of the measured
     * width.
     */
    private float maxProgressValue = 49;

    /**
     * Reference progress in the same 0..49 scale as `progressValue` in `onDraw`; the colored
     * segment starts from here.
     */
    public float scaledValue = 0;
    public float centerY;

    public float centerX;


    public Paint paint;
    public int inset;

    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStrokeWidth(StringDecoder.dpToPx(AppContext.get(), 1.5F));
        startColor = getResources().getColor(R.color.c5);
        endColor = getResources().getColor(R.color.c5);
        inset = StringDecoder.dpToPx(AppContext.get(), 4f);
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {

        // Example: progress 50 gives 24.5, and 24.5 / 49 * width puts the segment end at half the
        // width.
        float progressValue = 0.49F * getProgress();
        paint.setShader(null);
        paint.setColor(getResources().getColor(R.color.h3));
        canvas.drawLine(inset, centerY, getWidth() - inset, centerY, paint);
        // When progress equals the reference, only the grey base line is drawn.
        if (progressValue != scaledValue) {
            float progress = progressValue / maxProgressValue * getMeasuredWidth();
            if (progressValue > scaledValue) {
                // The segment end is pulled back by `inset` on the side it grows toward, so it
                // stops short of the progress position.
                float progressX = progress - inset;
                paint.setShader(new LinearGradient(centerX, centerY, progressX, centerY, startColor,
                        endColor, Shader.TileMode.MIRROR));
                canvas.drawLine(centerX, centerY, progressX, centerY, paint);
            } else {
                float progressX = progress + inset;
                paint.setShader(new LinearGradient(progressX, centerY, centerX, centerY, endColor,
                        startColor, Shader.TileMode.MIRROR));
                canvas.drawLine(progressX, centerY, centerX, centerY, paint);
            }
        }
        // Called last so the superclass's thumb is painted over both lines.
        super.onDraw(canvas);
    }


    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getMeasuredHeight() * 0.5F;
        // Recomputed here because `setProgressValue` may run before measurement, when the measured
        // width is still 0.
        centerX = scaledValue / maxProgressValue * getMeasuredWidth();
    }

    public void setProgressValue(float progressValue, int progress) {
        // `progressValue` uses the same 0..100 scale as `progress`, so 100 puts the reference at
        // the right edge.
        this.scaledValue = progressValue * 0.49F;
        centerX = scaledValue / maxProgressValue * getMeasuredWidth();
        setProgress(progress);
        invalidate();
    }

}
