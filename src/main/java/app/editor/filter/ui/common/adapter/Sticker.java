/*
 * Shows a list of UnlockInfo items in a RecyclerView, one FilterViewHolder2 per row, with every
 * holder sharing the adapter's two callbacks. Selection lives in each item's selected flag:
 * selectPosition marks items by type and clearSelection unmarks them, and both redraw the list
 * afterwards.
 */
package app.editor.filter.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.ui.main.R;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.editor.adjust.UnlockInfo;
import app.filter.FilterViewHolder2;

public class Sticker extends RecyclerView.Adapter<FilterViewHolder2> {

    public List<UnlockInfo> items;

    public ResultCallback resultCallback;
    public IndexedConsumer indexedConsumer;

    public Sticker(List<UnlockInfo> items, ResultCallback resultCallback, IndexedConsumer indexedConsumer) {
        this.items = items;
        this.resultCallback = resultCallback;
        this.indexedConsumer = indexedConsumer;
    }
    /**
     * Marks every item whose type equals key and returns the index of the last match; with types
     * [3, 5, 5] and key 5, items 1 and 2 are selected and 2 is returned. It returns 0 when nothing
     * matches or the list is empty, the same value as a match at index 0. Null entries are skipped
     * and keep no flag.
     */
    public int selectPosition(int key) {
        int currentIndex=0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                UnlockInfo info = items.get(i);
                if (info != null) {
                    if (info.type == key) {
                        currentIndex=i;
                        info.selected = true;
                    } else {
                        info.selected = false;
                    }
                }
            }
            // A full refresh is used because any row's selected flag may have changed.
            notifyDataSetChanged();
        }
        return currentIndex;
    }
    
    public void clearSelection() {
        if (items != null && items.size() > 0) {
            for (UnlockInfo info : items) {
                if (info != null && info.selected) {
                    info.selected = false;
                }
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public FilterViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the inflated view to the RecyclerView.
        return new FilterViewHolder2(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operation_ui_filter_view, parent, false),resultCallback,indexedConsumer);
    }
    
    @Override
    public void onBindViewHolder(FilterViewHolder2 holder, int position) {
        // items is non-null here, since getItemCount reports 0 rows when it is null.
        holder.bind(position, items.get(position));
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public void onViewRecycled(FilterViewHolder2 holder) {
        super.onViewRecycled(holder);
        // After the default handling, the holder gets its own recycle call whenever its view
        // leaves the screen.
        holder.recycle();
    }
    
    public void refreshItems(){
        if (items != null) {
            // The payload goes to the default three-argument bind, which calls the override above,
            // so every row is fully rebound.
            notifyItemRangeChanged(0,items.size(),false);
        }
    }
}
