/*
 * RecyclerView adapter that lays out optional prebuilt header holders first, then the items list,
 * then an optional prebuilt footer. Position and view-type mapping keep the three regions apart:
 * headers take types from Integer.MIN_VALUE upward, the footer takes Integer.MAX_VALUE, and item
 * types are shifted up by 2. Subclasses supply createItemViewHolder and bindItem in unshifted item
 * coordinates. Every holder passed through is cast to ImageLoader2 and released on detach or
 * recycle.
 */
package app.ui.base.widget.internal.adapter.model;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.StringDecryptor;

public abstract class EventTracker<TItem, TViewHolder extends ViewHolder & ImageLoader2>
        extends Adapter<ViewHolder> {
    /**
     * Static, so shared by every adapter instance; holds the view type last returned for a header.
     */
    public static int headerViewType;
    /**
     * setItems replaces the contents in place, so this list object stays the same.
     */
    public final ArrayList<TItem> items = new ArrayList<>(128);
    public List<ViewHolder> headers = new ArrayList<>();
    public ViewHolder footerHolder;

    static {
        StringDecryptor.decrypt("");
        headerViewType = Integer.MIN_VALUE;
    }

    /**
     * {@link Adapter#getItemCount()}
     */
    @Override
    public final int getItemCount() {
        // Example: 3 headers, 10 items and a footer give 14.
        int count = itemsSize();
        if (hasHeaders()) {
            count += headers.size();
        }
        return hasFooter() ? count + 1 : count;
    }

    /**
     * {@link Adapter#getItemViewType(int)}
     */
    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Position 2 gives Integer.MIN_VALUE + 2, so onCreateViewHolder recovers header index
            // 2 by subtracting Integer.MIN_VALUE.
            return headerViewType = Integer.MIN_VALUE + position;
        }
        if (isFooterPosition(position)) {
            return Integer.MAX_VALUE;
        }
        int internalItemType = getItemType(toItemPosition(position));
        // The +2 shift keeps item types apart from the footer type: MAX_VALUE - 2 would become
        // MAX_VALUE, and MAX_VALUE - 1 would overflow.
        if (internalItemType >= Integer.MAX_VALUE - 2) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        return internalItemType + 2;
    }

    /**
     * {@link Adapter#onBindViewHolder(ViewHolder, int)}
     */
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Binds the stored header holder rather than the argument; onCreateViewHolder hands
            // out that same instance.
            bindHeader(headers.size() > position ? headers.get(position) : null);
        } else if (isFooterPosition(position)) {
            bindFooter(footerHolder);
        } else {
            // The cast relies on item holders coming from createItemViewHolder.
            bindItem((TViewHolder) holder, toItemPosition(position));
        }
    }

    /**
     * {@link Adapter#onCreateViewHolder(ViewGroup, int)}
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Returns the prebuilt header instance instead of inflating one, so each header has
            // exactly one holder.
            return headers.get(viewType - Integer.MIN_VALUE);
        }
        if (viewType == Integer.MAX_VALUE) {
            return footerHolder;
        }
        // Undoes the +2 shift: view type 5 reaches the subclass as type 3.
        return createItemViewHolder(parent, viewType - 2);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((ImageLoader2) holder).release();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        ((ImageLoader2) holder).release();
    }

    public boolean hasHeaders() {
        return !headers.isEmpty();
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public boolean isHeaderPosition(int position) {
        // Headers occupy positions 0 to headers.size() - 1.
        return headers.size() > position;
    }

    public boolean isFooterPosition(int position) {
        // With 2 headers and 5 items, the footer is position 7.
        return this.hasFooter() && position == itemsSize() + headers.size();
    }

    public abstract TViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public void bindHeader(ViewHolder viewHolder) {
    }

    public abstract void bindItem(TViewHolder viewHolder, int position);

    public void bindFooter(ViewHolder viewHolder) {
    }

    /**
     * The default gives every item type 0, which becomes view type 2.
     */
    public int getItemType(int position) {
        return 0;
    }

    public int itemsSize() {
        return items.size();
    }

    public TItem getItem(int position) {
        return items.get(position);
    }

    public int toItemPosition(int position) {
        // With 2 headers, adapter position 4 maps to item index 2.
        return position - (hasHeaders() ? headers.size() : 0);
    }

    public List<TItem> getItems() {
        return items;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter; the
     * whole list is then redrawn.
     */
    public void setItems(List<TItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
