package app.ads.banner.view.core.home.widget.observer;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.core.home.widget.DimenUtils;

/**
 * The banner view of the models whose slot type is 2 (five slots).
 */
public class AppContext extends DimenUtils {

    public AppContext(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AppContext(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
