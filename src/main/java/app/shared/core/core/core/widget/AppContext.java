package app.shared.core.core.core.widget;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter with no pages: set on a pager to let go of the pages it showed. */
public class AppContext extends PagerAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
