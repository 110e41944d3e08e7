package app.ads.banner.view.core.page.widget.indicator;

import android.content.Context;

/** What a {@link valrirel.PageIndicator} draws: the number of pages. */
public final class IndicatorOptions {
    public int pageCount;

    public static IndicatorOptions create$default(Context context, boolean outline, int mask, Object marker) {
        return new IndicatorOptions();
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
