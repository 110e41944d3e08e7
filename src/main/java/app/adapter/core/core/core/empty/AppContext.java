package app.adapter.core.core.core.empty;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter without pages; a pager that drops its pages is given it. */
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
