package c.x.r;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners: its content (the picture or colour swatch of a list
 * item) is clipped to a rounded rectangle of the view's size.
 */
public class rarl extends RelativeLayout {

    /** Corner radius in dp. */
    private static final float RADIUS_DP = 6f;

    public rarl(Context context) {
        this(context, null);
    }

    public rarl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public rarl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
