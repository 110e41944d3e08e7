package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler that is dragged sideways. Its listener hears when a drag starts and ends and,
 * in between, how far each move went (the previous point minus the new one).
 */
public class ScrollRulerView extends View {

    public interface ScrollListener {
        void onScroll(float deltaX, float deltaY);

        void onScrollStart();

        void onScrollEnd();
    }

    public ScrollListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;
    /** How far the ticks have moved, so they follow the finger. */
    public float offset;

    public ScrollRulerView(Context context) {
        this(context, null);
    }

    public ScrollRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setScrollingListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) {
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = lastX - event.getX();
                float deltaY = lastY - event.getY();
                lastX = event.getX();
                lastY = event.getY();
                offset -= deltaX;
                invalidate();
                if (listener != null) {
                    listener.onScroll(deltaX, deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = 12 * getResources().getDisplayMetrics().density;
        float centre = getWidth() / 2f;
        int height = getHeight();
        // Every fifth tick is drawn full height, the others at half height.
        int first = (int) Math.floor((-centre - offset) / gap);
        for (int i = first; i * gap + offset + centre <= getWidth(); i++) {
            float x = centre + offset + i * gap;
            float top = i % 5 == 0 ? 0 : height / 4f;
            canvas.drawLine(x, top, x, height - top, paint);
        }
        canvas.drawLine(centre, 0, centre, height, paint);
    }
}
