package app.editor.feature.cutout.edit.panel.strip;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.feature.cutout.edit.contract.ItemClickListener;
import app.editor.feature.cutout.edit.contract.ItemHolder;
import app.ui.lifecycle.PageContract;

/** The strip of the cutout editor's pages; a tap opens the page and scrolls the strip to it. */
public class DimenUtils extends RecyclerView.Adapter<ItemHolder> {

    public final List<PageContract> items = new ArrayList<>();
    public ItemClickListener onItemClick;
    public ConstructorMarker.AppConfig positionListener;

    public void setOnItemClick(ItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setPositionListener(ConstructorMarker.AppConfig positionListener) {
        this.positionListener = positionListener;
    }

    public void addItem(PageContract item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void setItems(List<PageContract> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(new ImageView(parent.getContext()));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (onItemClick != null) {
                onItemClick.onItemClick(holder);
            }
            if (positionListener != null) {
                positionListener.onPosition(position);
            }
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
