package app.ads.banner.view.core.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen's banner view; {@link Sticker} makes the kind the model shows.
 */
public abstract class DimenUtils extends FrameLayout {

    public DimenUtils(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
