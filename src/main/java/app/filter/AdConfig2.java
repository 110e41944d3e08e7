/*
 * Shows a list of ColorSwatch filter entries and tracks one selected Filter, which every bound row
 * receives so it can draw its selected state. Each row is created with the shared result callback,
 * the index listener and the edit mode current at creation time. A new list resets the selection
 * to the NONE id. Selection changes rebind every row with a payload, so rows usually take the
 * lighter refresh path instead of a full bind.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import valrirel.FilterPanelView;

import java.util.List;

import app.editor.adjust.ColorSwatch;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.common.core.res.R;

public class AdConfig2 extends RecyclerView.Adapter<FilterViewHolder> {
    public IndexedConsumer listener;
    public List<ColorSwatch> items = null;
    /**
     * Starts at the NONE filter's id rather than null; null means no selection and is only set by
     * clearSelection.
     */
    public Filter selectedId = FilterKind.NONE.getId();
    public ResultCallback config;
    public FilterPanelView.EditMode editMode = FilterPanelView.EditMode.EDIT;

    public AdConfig2(ResultCallback config, IndexedConsumer listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With no list yet the adapter reports zero rows, so the bind methods never read a null
        // list.
        return items == null ? 0 : items.size();
    }

    // Selects the item with the given filter id; returns its position, or the item count if none matches.
    public int findPosition(int filterId) {
        // Without a list this returns 0, not the item count.
        if (items == null) {
            return 0;
        }
        int i = 0;
        for (ColorSwatch item : items) {
            // For ids [5, 7, 9], filterId 7 selects the second item and returns 1, while filterId
            // 3 leaves the selection unchanged and returns 3.
            if (item.filter.id == filterId) {
                setSelectedItem(item.filter);
                return i;
            }
            i++;
        }
        return i;
    }

    public void setSelectedItem(Filter filterId) {
        this.selectedId = filterId;
        if (items != null) {
            // The non-empty payload makes onBindViewHolder(holder, i, payloads) call refresh
            // instead of bindItem for rows that are already bound.
            notifyItemRangeChanged(0, items.size(), false);
        }
    }

    public void setEditMode(FilterPanelView.EditMode editMode) {
        // No rebind is requested, and the mode goes into the holder constructor, so only holders
        // created afterwards get the new value.
        this.editMode = editMode;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_operation_ui_filter_view, parent, false), this.config, listener, editMode);
    }

    @Override
    public void onViewRecycled(FilterViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder drop per-item state before it is reused for another row.
        holder.reset();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bindItem(items.get(position), selectedId, null);
    }

    public void setItems(List<ColorSwatch> items) {
        // The selection is reset before the new list is set, so a stale id is never shown against
        // the new rows.
        this.selectedId = FilterKind.NONE.getId();
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedId = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int i, List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind is needed, for example for a holder that has
            // not been bound yet.
            onBindViewHolder(holder, i);
        } else {
            holder.refresh(items.get(i), selectedId);
        }
    }

    public void resetSelection() {
        selectedId = FilterKind.NONE.getId();
        notifyDataSetChanged();
    }

    public void refreshSelection() {
        if (items != null)
            notifyItemRangeChanged(0, items.size(), false);
    }
}
