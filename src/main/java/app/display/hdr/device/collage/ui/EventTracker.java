/*
 * Adapts one group's children for a RecyclerView by forwarding each call to an AppContext with
 * this adapter's fixed groupIndex, so one AppContext can serve one adapter per group.
 * setAppContext must be called before the RecyclerView asks for a count or a view holder, because
 * getItemCount and onCreateViewHolder use the context without a null check; the other methods do
 * nothing, or report type -1, while it is null.
 */
package app.display.hdr.device.collage.ui;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.lib.ads.model.AdEventObserver;

public final class EventTracker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final boolean DEBUG = false;

    public final int groupIndex;

    public AppContext appContext;

    public EventTracker(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public int getItemCount() {
        final int childContentCount = appContext.getChildCount(groupIndex);
        // DEBUG is a constant false, so this log line never runs.
        if (DEBUG) Log.d("DisplayChildAdapter", "childContentCount:" + childContentCount);
        return childContentCount;
    }

    @Override
    public int getItemViewType(int position) {
        return appContext == null ? -1 : appContext.getChildViewType(groupIndex, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (appContext != null)
            appContext.bindChildViewHolder(groupIndex, position, holder);

        // Each bind replaces the holder's previous listener, and appContext is read at click time
        // rather than at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (appContext != null)
                appContext.onChildClick(groupIndex, position);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return appContext.createChildViewHolder(parent, viewType);
    }

    public final void bindNativeAd(int childIndex, AdEventObserver nativeAd) {
        if (appContext != null)
            appContext.bindNativeAd(groupIndex, childIndex, nativeAd);
    }

    public final void setAppContext(AppContext appContext) {
        this.appContext = appContext;
    }

    // View type 1 marks an ad item.
    public final boolean isNativeAd(int position) {
        // With no context the type is -1, so this returns false.
        return getItemViewType(position) == 1;
    }

    public final void updateNativeAd(int childIndex, AdEventObserver nativeAd, boolean interrupt) {
        if (appContext != null)
            appContext.updateNativeAd(groupIndex, childIndex, nativeAd, interrupt);
    }
}
