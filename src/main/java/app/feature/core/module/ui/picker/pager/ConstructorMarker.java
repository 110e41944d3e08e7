package app.feature.core.module.ui.picker.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.pager.core.feature.edit.local.cutout.local.AdEventObserver;

/** The picker's pages: one fragment per tab; it keeps which page is current. */
public class ConstructorMarker extends FragmentStatePagerAdapter {
    public final List<Fragment> fragments;
    public int currentPage;

    public ConstructorMarker(List<Fragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The pager moved to this page, or a page's state changed while it showed. */
    public void onPageChanged(int position) {
        currentPage = position;
    }

    public void setCurrentPage(int position) {
        currentPage = position;
        onPageSelected();
    }

    /** Tells the current page that it shows; a local picture page loads on its first showing. */
    public void onPageSelected() {
        if (currentPage >= 0 && currentPage < fragments.size() && fragments.get(currentPage) instanceof AdEventObserver) {
            ((AdEventObserver) fragments.get(currentPage)).onVisible();
        }
    }
}
