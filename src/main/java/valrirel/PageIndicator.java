package valrirel;

import android.content.Context;
import android.util.AttributeSet;

import app.ads.banner.view.core.page.widget.indicator.IndicatorOptions;
import app.ui.indicator.PageIndicatorView;

/** The dot indicator of the template home page's pagers, drawn from its {@link IndicatorOptions}. */
public class PageIndicator extends PageIndicatorView {
    public IndicatorOptions indicatorOptions = new IndicatorOptions();

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context);
    }

    public final IndicatorOptions getIndicatorOptions() {
        return indicatorOptions;
    }

    public final void setIndicatorOptions(IndicatorOptions indicatorOptions) {
        this.indicatorOptions = indicatorOptions;
    }

    public final void refresh() {
        pageCount = indicatorOptions.getPageCount();
        requestLayout();
        invalidate();
    }
}
