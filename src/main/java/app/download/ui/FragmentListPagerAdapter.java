/*
 * Supplies the entries of a Layer list to a view pager as its pages, one page per entry, so Layer
 * must be a Fragment type; the list is kept by reference rather than copied, so the owner edits it
 * and then calls refresh.
 */
package app.download.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.media.studio.material.sticker.layer.Layer;

public final class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Layer> mFragmentList;

    public FragmentListPagerAdapter(ArrayList<Layer> mFragmentList, FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(mFragmentList, "mFragmentList");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Layer getItem(int position) {
        Object fragment = mFragmentList.get(position);
        // A position outside the list throws from ArrayList.get, and a null entry fails this
        // check.
        Intrinsics.checkNotNullExpressionValue(fragment, "mFragmentList[i]");
        return (Layer) fragment;
    }

    /** Asks the pager to lay its pages out again. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void release() {
        ArrayList<Layer> arrayList = mFragmentList;
        if (arrayList.isEmpty()) {
            return;
        }
        // Layers are destroyed but stay in the list, so getCount still counts them afterwards.
        for (Layer layer : arrayList) {
            layer.destroy();
        }
    }
}
