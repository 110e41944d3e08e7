package valrirel;

import android.content.Context;
import android.util.AttributeSet;

/** The title bar of the camera studio cutout edit page. */
public class TitleBar3 extends TitleBar {
    public TitleBar3(Context context) {
        super(context);
    }

    public TitleBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
