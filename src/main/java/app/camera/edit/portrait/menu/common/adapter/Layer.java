package app.camera.edit.portrait.menu.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/**
 * The row of tools of the portrait panel (valrirel.PortraitEditView): one tool is chosen at a
 * time, and the chosen one shows the slider's value in place of its icon (-1 shows none).
 */
public class Layer extends RecyclerView.Adapter<Layer.Holder> {

    public interface OnItemClick {
        void onItemClick(PageContract item);
    }

    public interface OnSelect {
        void onSelect(View view);
    }

    /** Null while the row holds no tool. */
    public List<PageContract> items;
    public int selectedPosition = -1;
    public int value = -1;
    public OnItemClick onItemClick;
    public OnSelect onSelect;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnSelect(OnSelect onSelect) {
        this.onSelect = onSelect;
    }

    public List<PageContract> getItems() {
        return items;
    }

    public void addItem(PageContract item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public void clear() {
        items = null;
        selectedPosition = -1;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setValue(int value) {
        this.value = value;
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Chooses again the tool chosen before, or the first one, so its slider comes back.
     */
    public void resume() {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
        if (onItemClick != null) {
            onItemClick.onItemClick(items.get(selectedPosition));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_36_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PageState state = items.get(position).getState();
        boolean selected = position == selectedPosition;
        int icon = selected && state.selectedIconRes != 0 ? state.selectedIconRes : state.iconRes;
        if (icon != 0) {
            holder.icon.setImageResource(icon);
        }
        holder.title.setText(state.titleRes != 0 ? holder.itemView.getResources().getString(state.titleRes) : state.title);
        holder.title.setSelected(selected);
        boolean showValue = selected && value >= 0;
        holder.value.setText(String.valueOf(value));
        holder.value.setVisibility(showValue ? View.VISIBLE : View.GONE);
        holder.icon.setVisibility(showValue ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getBindingAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION || items == null) {
                return;
            }
            selectedPosition = clicked;
            notifyDataSetChanged();
            if (onSelect != null) {
                onSelect.onSelect(v);
            }
            if (onItemClick != null) {
                onItemClick.onItemClick(items.get(clicked));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView value;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.portrait_36_icon);
            title = itemView.findViewById(R.id.portrait_36_title);
            value = itemView.findViewById(R.id.portrait_36_value);
        }
    }
}
