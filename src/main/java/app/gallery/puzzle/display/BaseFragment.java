package app.gallery.puzzle.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.collage.ui.display.CollageDisplayFragment;
import valrirel.EditDisplayView;

/**
 * EditDisplayView's pages: one CollageDisplayFragment per album, and the adapter's notices handed
 * to the page they name.
 */
public class BaseFragment extends FragmentPagerAdapter {
    private final List<CollageDisplayFragment> fragments;

    public BaseFragment(List<CollageDisplayFragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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

    /** The page's items changed; with newSelectionState its data was (re)loaded. */
    public void onSelectionChanged(int position, boolean newSelectionState) {
        if (position < fragments.size()) {
            fragments.get(position).setLoadedState(newSelectionState);
        }
    }

    public void onRangeChanged(int position, int oldCount, int newCount) {
        if (position < fragments.size()) {
            fragments.get(position).refreshAds(oldCount, newCount);
        }
    }

    public void onStatusError(int parent, EditDisplayView.EditDisplayStatus statusCode) {
        if (parent < fragments.size()) {
            fragments.get(parent).setStatus(statusCode);
        }
    }
}
