/*
 * Pager adapter that builds one WallpaperListFragment per Attachment tab and caches them by
 * attachment id, so revisiting a tab reuses its fragment while it stays cached. getItem fills the
 * cache, destroyItem evicts entries, and getFragment reads it.
 */
package app.data.feed.page;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import app.wallpaper.category.list.WallpaperListFragment;
import app.model.catalog.Attachment;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Attachment> tabs;
    public final int mode;

    public TabPagerAdapter(List<Attachment> data, FragmentManager fm, int mode) {
        // Only the visible page is resumed; off-screen pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = data;
        this.mode = mode;
    }

    /**
     * Keys are attachment ids, not pager positions.
     */
    public final HashMap<Integer, Fragment> fragments = new HashMap<>();

    // Saved fragment state is intentionally not restored.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Drops the entry holding this fragment whatever its key; the id lookup below finds it
        // only if the tab at this position is unchanged.
        if (fragments.values().contains(object)) {
            fragments.values().remove(object);
        }

        Attachment orNull = position >= 0 && position < this.tabs.size() ? this.tabs.get(position) : null;
        if (orNull != null) {
            Fragment removed = this.fragments.remove(Integer.valueOf(orNull.getId()));
        }
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first tab, e.g. position 5 with tabs of ids 7
        // and 9 yields the fragment for id 7; an empty list throws NoSuchElementException.
        Attachment orNull = position >= 0 && position < this.tabs.size() ? this.tabs.get(position) : null;
        if (orNull == null) {
            if (this.tabs.isEmpty()) {
                throw new NoSuchElementException();
            }
            orNull = this.tabs.get(0);
        }
        Fragment fragment = this.fragments.get(Integer.valueOf(orNull.getId()));
        if (fragment == null) {
            fragment = new WallpaperListFragment(
                    orNull.getName(),
                    orNull.getId(),
                    orNull,
                    this.mode
            );
        }
        this.fragments.put(Integer.valueOf(orNull.getId()), fragment);
        return fragment;
    }

    public final Fragment getFragment(int position) {
        return this.fragments.get(Integer.valueOf(position));
    }
}
