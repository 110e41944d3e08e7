package okhttp3.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The unknown-sources guide's banner: a picture of the settings row to turn on, with the row's
 * title and summary, and its switch shown on.
 */
public class BannerImageView extends ImageView {
    public String title;
    public String summary;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the row's title and summary (the summary may be null). */
    public void setTitleAndSummary(String title, String summary) {
        this.title = title;
        this.summary = summary;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        canvas.drawColor(Color.rgb(240, 240, 240));
        paint.setColor(Color.rgb(33, 33, 33));
        paint.setTextSize(h / 4f);
        if (title != null) {
            canvas.drawText(title, h / 4f, summary == null ? h * 0.58f : h * 0.42f, paint);
        }
        if (summary != null) {
            paint.setColor(Color.rgb(117, 117, 117));
            paint.setTextSize(h / 5.5f);
            canvas.drawText(summary, h / 4f, h * 0.75f, paint);
        }
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawRoundRect(w - h * 1.05f, h * 0.35f, w - h / 4f, h * 0.65f, h * 0.15f, h * 0.15f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w - h * 0.4f, h / 2f, h * 0.12f, paint);
    }
}
