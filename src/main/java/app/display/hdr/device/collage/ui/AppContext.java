/*
 * Defines the callbacks a per-group child list adapter hands its work to: counting, typing,
 * creating and binding children, handling clicks and ads, each child addressed by group index and
 * child index.
 */
package app.display.hdr.device.collage.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.lib.ads.model.AdEventObserver;

public interface AppContext {
    /**
     * Callers pass a group index here, so the result is that group's child count.
     */
    int getChildCount(int position);

    int getChildViewType(int groupIndex, int childIndex);

    RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType);

    void bindChildViewHolder(int groupIndex, int childIndex, RecyclerView.ViewHolder child);

    void onChildClick(int groupIndex, int childIndex);

    void selectGroup(int groupIndex);

    void updateNativeAd(int groupIndex, int childIndex, AdEventObserver nativeAd, boolean interrupt);

    void bindNativeAd(int groupIndex, int childIndex, AdEventObserver nativeAd);
}
