package app.collage.ui.display;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.lib.ads.model.AdEventObserver;
import valrirel.EditorAction;

/**
 * The grid of one CollageDisplayFragment page: items, their views and taps all come from the
 * page's EditorAction, asked with the page index.
 */
public final class EventTracker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int index;
    private EditorAction childListener;

    public EventTracker(int index) {
        this.index = index;
    }

    public void setChildListener(EditorAction childListener) {
        this.childListener = childListener;
        notifyDataSetChanged();
    }

    /** Ads take a whole row. */
    public boolean isFullSpan(int position) {
        return getItemViewType(position) == 1;
    }

    public void addAd(int position, AdEventObserver ad, boolean moveToLast) {
        if (childListener != null) {
            childListener.fillNativeAd(index, position, ad, moveToLast);
        }
    }

    public void bindAd(int position, AdEventObserver ad) {
        if (childListener != null) {
            childListener.setNativeAd(index, position, ad);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return childListener == null ? -1 : childListener.getItemIndex(index, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return childListener.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        childListener.bindViewHolder(index, position, holder);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (childListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                childListener.onItemRangeInserted(index, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return childListener == null ? 0 : childListener.getItemType(index);
    }
}
