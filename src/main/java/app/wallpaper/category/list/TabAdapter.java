/*
 * Builds one row per Attachment from the list it was given. Each bind picks one of two selection
 * styles and sets a click handler that reports the row's current position and name.
 */
package app.wallpaper.category.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.feed.page.LayoutResources;
import app.model.catalog.Attachment;

/**
 * The wallpaper category strip: one tab per category, the selected one highlighted (in the static
 * wallpaper colours when staticStyle is set); a tap tells the listener the tab's position and name.
 */
public final class TabAdapter extends RecyclerView.Adapter<ClassifyTabHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    public final List<Attachment> tabs;
    public final boolean staticStyle;
    public OnItemClickListener listener;

    /**
     * The list is held as given, not copied, so the caller's later changes show once the adapter
     * is notified; it must not be null.
     */
    public TabAdapter(List<Attachment> tabs, boolean staticStyle) {
        this.tabs = tabs;
        this.staticStyle = staticStyle;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public ClassifyTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.item_wallpaper_classify_tab, parent, false);
        return new ClassifyTabHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassifyTabHolder holder, int position) {
        Attachment tab = tabs.get(position);
        holder.setDescription(tab.getName());
        // staticStyle is fixed at construction, so every row uses the same selection setter.
        if (staticStyle) {
            holder.setStaticSelected(tab.isSelected());
        } else {
            holder.setSelected(tab.isSelected());
        }
        // The listener is read at tap time, so one set after binding still gets taps.
        holder.setClickListener(v -> {
            if (listener != null) {
                // The position is looked up on tap and can differ from the bound one if rows
                // moved; the name is the one captured at bind.
                listener.onItemClick(holder.getAdapterPosition(), tab.getName());
            }
        });
    }
}
