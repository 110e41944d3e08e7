package app.editor.core.feature.widget.util.slider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.core.feature.control.shared.ItemListener;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/**
 * The adjust panel's strip of entries: each shows its state's icon and title, the chosen one its
 * selected icon and the slider's value. A tap chooses the entry and centres it.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.Holder> {

    /** Told with the view of the entry just chosen. */
    public interface OnItemCentered {
        void onItemCentered(View view);
    }

    public final List<PageContract> items = new ArrayList<>();
    /** -1 while no entry is chosen. */
    public int selected = -1;
    public int value;
    public ItemListener itemListener;
    public OnItemCentered onItemCentered;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOnItemCentered(OnItemCentered onItemCentered) {
        this.onItemCentered = onItemCentered;
    }

    /** The value the chosen entry shows. */
    public void setValue(int value) {
        this.value = value;
        if (selected >= 0 && selected < items.size()) {
            notifyItemChanged(selected);
        }
    }

    public void clear() {
        items.clear();
        selected = -1;
    }

    public void add(PageContract page) {
        items.add(page);
    }

    /** The chosen entry, or null when none is. */
    public PageContract selectedHolder() {
        return selected >= 0 && selected < items.size() ? items.get(selected) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adjust_strip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PageState state = items.get(position).getState();
        boolean chosen = position == selected;
        if (state != null) {
            int icon = chosen && state.selectedIconRes != 0 ? state.selectedIconRes : state.iconRes;
            if (icon != 0) {
                holder.icon.setImageResource(icon);
            }
            if (state.titleRes != 0) {
                holder.title.setText(state.titleRes);
            }
        }
        holder.value.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        holder.value.setText(String.valueOf(value));
        holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition(), v));
    }

    public void select(int position, View view) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selected = position;
        notifyDataSetChanged();
        if (itemListener != null) {
            itemListener.onItemSelected(items.get(position));
        }
        if (onItemCentered != null) {
            onItemCentered.onItemCentered(view);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView value;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.adjust_strip_icon);
            title = itemView.findViewById(R.id.adjust_strip_title);
            value = itemView.findViewById(R.id.adjust_strip_value);
        }
    }
}
