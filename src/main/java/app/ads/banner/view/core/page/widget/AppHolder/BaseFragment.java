package app.ads.banner.view.core.page.widget.AppHolder;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.module.home.main.entry.EntryItem;

/** The pages of the template home page's tag pager, one a tag entry. */
public final class BaseFragment extends PagerAdapter {
    public final boolean doubleLine;
    public final List<EntryItem> entries;

    public BaseFragment(boolean doubleLine, List<EntryItem> entries) {
        this.doubleLine = doubleLine;
        this.entries = entries;
    }

    public BaseFragment(boolean doubleLine, List<EntryItem> entries, Object listener, int mask, Object marker) {
        this(doubleLine, entries);
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
