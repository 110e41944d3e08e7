/*
 * Lays out a frame with a black 17sp title centred on the whole bar and a 20dp spinner at the
 * vertical centre of the end edge. The spinner starts GONE. setTitleText and hideLoading cover the
 * title and hiding; the public fields allow anything else, such as showing the spinner.
 */
package valrirel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page title bar: a centred title and a loading spinner at the end that the page hides once its
 * content is ready.
 */
public class TitleBar extends FrameLayout {

    public TextView titleView;
    public ProgressBar loadingView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        // WRAP_CONTENT with CENTER gravity centres the title on the whole bar, independent of the
        // spinner.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        // GONE means the spinner takes no space until something makes the public loadingView
        // visible.
        loadingView.setVisibility(View.GONE);
        // Converts 20dp to pixels with the screen density, e.g. 40 px at density 2.0. The
        // truncated value is both the spinner's size and its end margin.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.END);
        params.setMarginEnd(size);
        addView(loadingView, params);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
