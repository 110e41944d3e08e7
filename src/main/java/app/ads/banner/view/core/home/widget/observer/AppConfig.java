package app.ads.banner.view.core.home.widget.observer;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.core.page.widget.home.AppContext;

/**
 * The home page view of the other models (four slots): the same page as the five-slot kind, whose banner indicator
 * {@link app.ads.banner.view.core.home.widget.Sticker#isIndicatorEnabled()} keeps hidden for this kind.
 */
public class AppConfig extends AppContext {

    public AppConfig(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AppConfig(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
