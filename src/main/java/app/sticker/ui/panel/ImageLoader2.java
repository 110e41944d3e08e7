/*
 * Pages a fixed list of GridPageFragment instances in a view pager and returns the list's own
 * fragment for each position; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is
 * moved to the resumed state.
 */
package app.sticker.ui.panel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ImageLoader2 extends FragmentStatePagerAdapter {
    public final List<GridPageFragment> fragments;

    public ImageLoader2(@NonNull FragmentManager fm, List<GridPageFragment> fragments) {

        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
