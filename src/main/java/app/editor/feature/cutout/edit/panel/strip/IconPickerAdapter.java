package app.editor.feature.cutout.edit.panel.strip;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.feature.cutout.edit.contract.AppContext;
import app.editor.feature.cutout.edit.contract.ItemHolder;
import app.ui.lifecycle.PageContract;

/**
 * The expanded list of page icons, each cell the given width. A tap folds the list back; a long
 * press goes to the secondary listener.
 */
public class IconPickerAdapter extends RecyclerView.Adapter<ItemHolder> {

    public final int width;
    public final List<PageContract> items = new ArrayList<>();
    public Runnable listener;
    public AppContext secondaryListener;

    public IconPickerAdapter(int width) {
        this.width = width;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(AppContext secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemHolder holder = new ItemHolder(icon);
        icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.run();
            }
        });
        icon.setOnLongClickListener(v -> {
            if (secondaryListener == null) return false;
            secondaryListener.onItemLongClick(holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
