package app.choice.strip.editor.panel.tabs.fragment;

import android.view.ViewGroup;

import app.choice.strip.editor.panel.tabs.adapter.ConstructorMarker;
import app.choice.strip.editor.panel.tabs.adapter.DimenUtils;
import app.ui.lifecycle.PageListener;

/**
 * The choice strip's adapter as the tab page uses it: rows sized to the given width, and the
 * selected row's item handed to a page listener.
 */
public class ItemStripAdapter extends DimenUtils {
    public final int itemWidth;

    public ItemStripAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public AdLoadedListener onCreateViewHolder(ViewGroup parent, int viewType) {
        AdLoadedListener holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    public void setSelectionListener(PageListener listener) {
        ConstructorMarker.BackgroundViewHolder holder =
                listener == null ? null : position -> listener.onItemSelected(items.get(position));
        super.setSelectionListener(holder);
    }

    /** Deselects every row; redraws them when asked to. */
    public void clearSelection(boolean redraw) {
        clearSelection();
        if (redraw) {
            notifyDataSetChanged();
        }
    }
}
