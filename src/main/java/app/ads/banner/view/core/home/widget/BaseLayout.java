package app.ads.banner.view.core.home.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of the home screen's banner section; {@link LayoutFactory} picks the one for the model.
 */
public class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
    }
}
