package app.main.editor.page.menu.pager.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.main.editor.page.menu.pager.adapter.fragment.MenuPageFragment;

/**
 * The menu pager's adapter: its fragment pages, their titles, and the page the pager shows. When
 * the drag panel opens, that page is told to refresh.
 */
public class ConstructorMarker extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;
    public final List<String> titles = new ArrayList<>();
    public int position;

    public ConstructorMarker(List<Fragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCurrent(int position) {
        setPosition(position);
    }

    public void setTitle(int index, String title) {
        while (titles.size() <= index) {
            titles.add(null);
        }
        titles.set(index, title);
        notifyDataSetChanged();
    }

    /** The shown page refreshes through its listener. */
    public void onSelected() {
        if (position < fragments.size() && fragments.get(position) instanceof MenuPageFragment) {
            Sticker listener = ((MenuPageFragment) fragments.get(position)).stickerListener;
            if (listener != null) listener.onRefresh();
        }
    }

    /** The page the pager shows; a local picture page loads on its first showing. */
    @Override
    public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof app.pager.core.feature.edit.local.cutout.local.AdEventObserver) {
            ((app.pager.core.feature.edit.local.cutout.local.AdEventObserver) object).onVisible();
        }
    }

    public void release() {
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }
}
