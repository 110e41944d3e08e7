package widget.view.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The result page's picture view: the saved photo as Glide loads it into the page.
 */
public class ResultImageView extends AppCompatImageView {

    public ResultImageView(Context context) {
        super(context);
    }

    public ResultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
