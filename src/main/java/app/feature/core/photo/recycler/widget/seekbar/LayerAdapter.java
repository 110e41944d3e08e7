package app.feature.core.photo.recycler.widget.seekbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.DisplayUtils;
import app.ui.lifecycle.PageContract;

/**
 * The adjust page's item strip: one row per page, showing its title. A tapped row becomes
 * the selection, is reported to onSelect and, once laid out, to onItemLaidOut; the selected row also
 * shows the seek bar's percent.
 */
public class LayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PageContract> items = new ArrayList<>();
    public int selected = -1;
    public int progress;
    public Consumer<PageContract> onSelect;
    public Consumer<View> onItemLaidOut;

    public void setOnSelect(Consumer<PageContract> listener) {
        onSelect = listener;
    }

    public void setOnItemLaidOut(Consumer<View> listener) {
        onItemLaidOut = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (selected >= 0) {
            notifyItemChanged(selected);
        }
    }

    public void clear() {
        items.clear();
        selected = -1;
    }

    public void add(PageContract item) {
        items.add(item);
    }

    public PageContract getSelected() {
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The 70dp cell that Layer's item decoration centres the first and last entries by.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) DisplayUtils.dpToPx(parent.getContext(), 70),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        PageContract item = items.get(position);
        String title = item.getTitle();
        view.setText(position == selected ? title + " " + progress : title);
        view.setSelected(position == selected);
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selected = index;
            notifyDataSetChanged();
            if (onSelect != null) {
                onSelect.accept(items.get(index));
            }
            if (onItemLaidOut != null) {
                v.post(() -> onItemLaidOut.accept(v));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
