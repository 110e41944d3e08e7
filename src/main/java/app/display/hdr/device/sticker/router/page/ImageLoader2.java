/*
 * Serves a caller-owned list of ResourceFragment pages to a pager, so the page count and each page
 * come straight from that list. notifySelected passes a page selection to the fragment at that
 * position, and destroyAll releases every fragment in the list.
 */
package app.display.hdr.device.sticker.router.page;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.sticker.router.fragment.ResourceFragment;

public final class ImageLoader2 extends FragmentStatePagerAdapter {

    /**
     * This is the caller's list, not a copy. getCount and getItem read it live, so any change the
     * caller makes shows up on the pager's next query.
     */
    public final ArrayList<ResourceFragment> fragmentList;

    public ImageLoader2(ArrayList<ResourceFragment> mFragmentList, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(mFragmentList, "mFragmentList");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.fragmentList = mFragmentList;

    }

    public final void notifySelected(final int position) {
        // getItem throws for a position outside 0 to size-1, so the caller must pass a valid page
        // index.
        final ResourceFragment fragment = this.getItem(position);
        if (fragment instanceof ResourceFragment) {
            fragment.onPageSelected();
        }

    }

    // Page state is not saved.
    @Override
    public Parcelable saveState() {
        return null;
    }

    public final void destroyAll() {
        if (this.fragmentList.isEmpty()) {
            return;
        } else {
            Iterator<ResourceFragment> iterator = this.fragmentList.iterator();

            // release leaves each fragment in the list, so released fragments still count as pages
            // and are still returned by getItem.
            while (iterator.hasNext()) {
                iterator.next().release();
            }

        }
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public ResourceFragment getItem(final int position) {
        final Object item = this.fragmentList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mFragmentList[i]");
        return (ResourceFragment) item;
    }
}
