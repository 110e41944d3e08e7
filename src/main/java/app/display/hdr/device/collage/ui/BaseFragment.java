/*
 * Serves a list of CollageDisplayFragment pages to a pager and forwards per-page state changes to
 * the fragment at a given position. The list is public and held by reference, so changes to it
 * change what the pager sees. setDirty, setLoadState and resize skip a null list or null entry but
 * still need an in-range position.
 */
package app.display.hdr.device.collage.ui;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Objects;

import app.collage.ui.display.CollageDisplayFragment;
import valrirel.EditDisplayView;

public final class BaseFragment extends FragmentStatePagerAdapter {
    public ArrayList<CollageDisplayFragment> fragments;

    public BaseFragment(ArrayList<CollageDisplayFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Since the superclass is not called, pages are built again through getItem rather than
     * restored from a saved bundle.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved pager state is ignored.
    }

    @Override
    public int getCount() {
        if(fragments != null && !fragments.isEmpty())
            return fragments.size();
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A null list or null entry makes requireNonNull throw NullPointerException; with a null
        // list getCount reports 0, so the pager should not ask.
        return Objects.requireNonNull(fragments == null ? null : fragments.get(position));
    }

    public final void setDirty(int position, boolean dirty) {
        if (fragments != null) {
            CollageDisplayFragment fragment = fragments.get(position);
            if (fragment != null)
                fragment.setLoadedState(dirty);
        }
    }

    public final void setLoadState(int position, EditDisplayView.EditDisplayStatus statusCode) {
        if (fragments != null) {
            CollageDisplayFragment fragment = fragments.get(position);
            if (fragment != null)
                fragment.setStatus(statusCode);
        }
    }

    public final void resize(int position, int width, int height) {
        if (fragments != null) {
            CollageDisplayFragment fragment = fragments.get(position);
            if (fragment != null)
                fragment.refreshAds(width, height);
        }
    }
}
