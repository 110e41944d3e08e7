package valrirel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The graffiti canvas: shows the picture being painted, fitted into the view; the graffiti
 * helper draws into that picture and handles the touches.
 */
public class DrawView extends AppCompatImageView {

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
