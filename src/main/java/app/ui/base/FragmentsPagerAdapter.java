/*
 * Supplies a view pager with pages drawn from a caller-owned fragment list, whose size is the page
 * count, and keeps only the current page resumed.
 */
package app.ui.base;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;
    public FragmentsPagerAdapter(ArrayList<Fragment> array, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = array;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment.
        Fragment fragment = CollectionsKt.getOrNull(fragments, position);
        // With an empty list, first throws NoSuchElementException instead of returning null.
        return fragment == null ? CollectionsKt.first(fragments) : fragment;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    /**
     * Left empty, so state passed back on restore is not applied to the pages.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
