/*
 * Feeds a fixed list of fragments to a pager and relays ad events to the pages that implement
 * AdEventObserver, skipping the others. A width of -1 with an empty link serves as the hide
 * signal: hideAll sends it to every observer page, hideOthers to all but one, and updateAll passes
 * real values to all.
 */
package app.main.core.ui.cutout.edit.pager;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.main.core.ui.cutout.edit.pager.observer.AdEventObserver;

public class ConstructorMarker extends FragmentStatePagerAdapter {

    /**
     * Count and positions come straight from this list, so changing it requires notifying the
     * adapter.
     */
    public List<Fragment> pages;

    public ConstructorMarker(List<Fragment> pages, FragmentManager manager) {
        super(manager);
        this.pages = pages;
    }

    // Saved pager state is deliberately ignored.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }

    /**
     * Index must lie within 0..getCount()-1, because getItem reads the list directly.
     */
    public void notifyShown(int index) {
        Fragment fragment = getItem(index);
        if (fragment instanceof AdEventObserver) {
            ((AdEventObserver) fragment).onShow();
        }
    }

    /**
     * Pages are compared by reference, so a fragment instance listed at two positions is skipped
     * at both.
     */
    public void hideOthers(int targetIndex) {
        Fragment fragment = getItem(targetIndex);
        for (Fragment f : pages) {
            if (f != fragment) {
                if (f instanceof AdEventObserver) {
                    ((AdEventObserver) f).onUpdate(-1, "");
                }
            }
        }
    }


    public void hideAll(){
        for (Fragment fragment : pages) {
            if (fragment instanceof AdEventObserver) {
                ((AdEventObserver) fragment).onUpdate(-1,"");
            }
        }
    }
    public void refreshAll(){
        for (Fragment fragment : pages) {
            if (fragment instanceof AdEventObserver) {
                ((AdEventObserver) fragment).onRefresh();
            }
        }
    }
    public void updateAll(int dysAdWidth, String dysAdLink) {
        for (Fragment fragment : pages) {
            if (fragment instanceof AdEventObserver) {
                ((AdEventObserver) fragment).onUpdate(dysAdWidth, dysAdLink);
            }
        }
    }

}
