/*
 * Binds a list of ColorSwatch entries to PhotoViewHolder tiles and keeps track of the current
 * Filter so each tile can draw its selected state. Changing the current filter through
 * updateFilter or findPosition starts a payload rebind that refreshes only selection and progress.
 * setItems and reset start full rebinds, which also resize tiles and reload preview images. The
 * click callback and consumer are handed to each holder when it is created.
 */
package app.filter.panel2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import valrirel.FilterPanelView;

import app.common.base.ui.util.DimenUtils;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.editor.adjust.ColorSwatch;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    public List<ColorSwatch> items;
    /**
     * Starts as the default filter and goes back to it whenever the items are replaced or reset is
     * called.
     */
    public Filter currentFilter;
    public IndexedConsumer consumer;
    public ResultCallback callback;
    /**
     * Read only in onCreateViewHolder, so setMode affects holders created afterwards, not ones
     * already on screen.
     */
    public FilterPanelView.EditMode mode;

    public PhotoAdapter(ResultCallback callback, IndexedConsumer consumer) {
        this.items = null;
        this.mode = FilterPanelView.EditMode.EDIT;
        this.currentFilter = FilterKind.instance.defaultFilter();
        this.callback = callback;
        this.consumer = consumer;
    }

    public void setItems(List<ColorSwatch> items) {
        this.currentFilter = FilterKind.instance.defaultFilter();
        this.items = items;
        // Full rebind: every tile goes through the two-argument onBindViewHolder, which resizes it
        // and reloads its preview.
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PhotoViewHolder(inflater.inflate(R.layout.a3y, parent, false), this.callback, this.consumer, this.mode);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
        ColorSwatch mPhoto = this.items.get(position);
        ViewGroup.LayoutParams layoutParams = photoViewHolder.itemView.getLayoutParams();
        // The "Original" entry is shrunk to a 1dp-wide item
        if ("Original".equals(mPhoto.filter.name)) {
            layoutParams.width = DimenUtils.dpToPx(photoViewHolder.itemView.getContext(), 1.0f);
            layoutParams.height = DimenUtils.dpToPx(photoViewHolder.itemView.getContext(), 88.0f);
        } else {
            layoutParams.width = DimenUtils.dpToPx(photoViewHolder.itemView.getContext(), 64.0f);
            layoutParams.height = DimenUtils.dpToPx(photoViewHolder.itemView.getContext(), 88.0f);
        }
        photoViewHolder.itemView.setLayoutParams(layoutParams);
        // No bitmap is passed; bindImage picks the preview source from the swatch's filter itself.
        photoViewHolder.bindImage(mPhoto, this.currentFilter, null);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind. The false payload sent by updateFilter and refreshAll
        // is not empty, so those calls take the partial path, which skips resizing and image
        // loading.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        holder.bind(this.items.get(position), this.currentFilter);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    /**
     * Returns the index of the swatch whose filter id matches and makes that filter current; with
     * items [A(id 3), B(id 7)], findPosition(7) selects B and returns 1. With no match it returns
     * items.size(), one past the last index, and leaves the current filter unchanged; with no list
     * it returns 0.
     */
    public int findPosition(int filterId) {
        if (this.items == null) {
            return 0;
        }
        int position = 0;
        for (ColorSwatch photo : this.items) {
            if (photo.filter.id == filterId) {
                updateFilter(photo.filter);
                return position;
            }
            position++;
        }
        return position;
    }

    public void setMode(FilterPanelView.EditMode mode) {
        this.mode = mode;
    }

    /**
     * Sets the current filter, then repaints every tile through the payload path so only selection
     * marks change.
     */
    public void updateFilter(Filter filter) {
        this.currentFilter = filter;
        if (this.items != null) {
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }

    /**
     * Unlike updateFilter, this does a full rebind and also reports the default filter to the
     * callback with code 0, the same way a tile click reports its filter.
     */
    public void reset() {
        this.currentFilter = FilterKind.instance.defaultFilter();
        notifyDataSetChanged();
        if (this.callback != null) {
            this.callback.onResult(0, this.currentFilter);
        }
    }

    /**
     * Repaints the selection and progress state of every tile through the payload path, keeping
     * the current filter as it is.
     */
    public void refreshAll() {
        if (this.items != null) {
            notifyItemRangeChanged(0, this.items.size(), false);
        }
    }
}
