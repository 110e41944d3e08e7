package app.ads.banner.view.core.home.widget.layout;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.core.home.widget.BaseLayout;

/**
 * The banner section's frame in one of its styles (1 plain, 2 for the models {@code LayoutFactory.getStyle()} names).
 */
public class StyledLayout extends BaseLayout {
    public final int style;

    public StyledLayout(Context context, int style) {
        super(context);
        this.style = style;
    }

    public StyledLayout(Context context, int style, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? 1 : style);
    }
}
