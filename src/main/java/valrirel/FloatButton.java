package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The editor's round button floating over the picture (the template editor's undo button). */
public class FloatButton extends ImageView {

    public FloatButton(Context context) {
        super(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
