/*
 * A RecyclerView adapter over its own copy of the categories: setData swaps in new contents and
 * redraws, getItem reads them with a bounds check, and each bind wires the row to the onClick
 * function with that row's category.
 */
package app.main.core.feature.filter.category.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.download.AdConfig2;
import kotlin.jvm.functions.Function1;

/**
 * The filter categories, one row each with the category's name and its filter count; a tap hands
 * the category to the click function.
 */
public final class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.Holder> {

    /**
     * Called with the tapped row's category; whatever it returns is ignored.
     */
    public final Function1<AdConfig2, ?> onClick;
    /**
     * Filled only by copying in setData, so later changes to the caller's list do not show here
     * until setData is called again.
     */
    public final List<AdConfig2> items = new ArrayList<>();

    public FilterCategoryAdapter(Function1 onClick) {
        this.onClick = onClick;
    }

    /**
     * data must not be null, since addAll reads it; an empty list clears every row.
     */
    public void setData(List<AdConfig2> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** The category at this position, or null outside the list. */
    public AdConfig2 getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_category_item_37, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AdConfig2 item = items.get(position);
        holder.name.setText(item.getName());
        // getFilters() must not return null; a category with three filters shows "3".
        holder.count.setText(String.valueOf(item.getFilters().size()));
        // The listener captures the item bound here, so each rebind replaces it with the category
        // now at that row.
        holder.itemView.setOnClickListener(v -> onClick.invoke(item));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCategoryName);
            count = itemView.findViewById(R.id.tvCategoryCount);
        }
    }
}
