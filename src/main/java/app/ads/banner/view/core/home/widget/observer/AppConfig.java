package app.ads.banner.view.core.home.widget.observer;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.core.home.widget.DimenUtils;

/**
 * The banner view of the other models (four slots).
 */
public class AppConfig extends DimenUtils {

    public AppConfig(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AppConfig(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
