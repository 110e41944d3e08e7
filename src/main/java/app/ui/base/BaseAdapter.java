package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: holds the items, the RecyclerView it is attached to and a cached inflater.
 * Subclasses create and bind their rows by overriding onCreateViewHolder and onBindViewHolder;
 * the defaults give an empty row and bind nothing.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {

    public final ArrayList<T> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public LayoutInflater layoutInflater;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The same holder under its short name. */
    public static class BaseVH extends BaseViewHolder {
        public BaseVH(View itemView) {
            super(itemView);
        }
    }

    /** The item at position, or null when position is outside the items. */
    public T getData(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /** The live backing list; changes made through it need a notify call. */
    public final List<T> getItems() {
        return items;
    }

    public void setItems(List<? extends T> data) {
        items.clear();
        items.addAll(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Cached from the first context passed in. */
    public final LayoutInflater getLayoutInflater(Context context) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }
}
