/*
 * Supplies a view pager with pages from a fixed list of fragments, reporting the list size as the
 * page count and returning the fragment at the requested index.
 */
package app.hairstyle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public FragmentListAdapter(List<? extends Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullExpressionValue(fragmentList, "fragmentList");
        Intrinsics.checkNotNullExpressionValue(fm, "fm");
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getCount and getItem.
        this.fragments = (List<Fragment>) fragmentList;
    }
}
