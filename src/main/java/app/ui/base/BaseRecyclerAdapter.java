/*
 * Generic RecyclerView adapter that keeps its rows in one list and leaves view creation and
 * binding to subclasses through createItemViewHolder and onBindItemViewHolder. It remembers the
 * RecyclerView it is attached to. Each bind sets click and long-click listeners on the row view
 * that go through the static handlers. These handlers look up the row's current adapter position
 * from that RecyclerView and pass it, with the view, to the stored callbacks. Clicks are ignored
 * until onAttachedToRecyclerView has run.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能 RecyclerView.Adapter
 */
@SuppressWarnings({"rawtypes", "unchecked", "NullableProblems", "UnusedReturnValue", "unused"})
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {


    // Callbacks receive the clicked row view and its adapter position; while either is null, the
    // matching event is ignored.
    public Function2<? super View, ? super Integer, Unit> clickListener;
    public Function2<? super View, ? super Integer, Boolean> longClickListener;
    public RecyclerView recyclerView;
    public LayoutInflater layoutInflater;

    // Backing list: getItemCount and getData read it, and setData and setItems replace its
    // contents in place, so the reference returned by getItems stays valid.
    public final ArrayList<T> items = new ArrayList<>();

    /**
     * 获取指定位置数据
     *
     * @param position 索引
     * @return 数据
     */
    public T getData(int position) {
        // Out-of-range positions, including the -1 NO_POSITION that getChildAdapterPosition may
        // hand a click callback, give null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public static class ItemViewHolder extends BaseAdapter.BaseViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The holder the feed adapters and their card holders name. */
    public static class BaseViewHolder extends ItemViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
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

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(List<? extends T> data) {
        items.clear();
        items.addAll(data);
        // Full refresh: every visible row is rebound, which also sets its click listeners again.
        notifyDataSetChanged();
    }

    public static final void handleClick(BaseRecyclerAdapter adapter, View v) {
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView == null) {
            return;
        }
        Function2<View, Integer, Unit> clickListener = adapter.getClickListener();
        if (clickListener != null) {
            // The position is looked up at click time rather than captured at bind time, so it
            // stays correct after inserts or moves that did not rebind this row.
            clickListener.invoke(v, recyclerView.getChildAdapterPosition(v));
        }
    }

    public static final boolean handleLongClick(BaseRecyclerAdapter adapter, View v) {
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView == null) {
            return false;
        }
        Function2<View, Integer, Boolean> clickListener = adapter.getLongClickListener();
        if (clickListener != null) {
            Boolean result = clickListener.invoke(v, recyclerView.getChildAdapterPosition(v));
            // A null result from the callback counts as not handled, so the long press is not
            // consumed.
            return result == null ? false : result;
        }
        return false;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final Function2<View, Integer, Unit> getClickListener() {
        return (Function2<View, Integer, Unit>) clickListener;
    }

    public final Function2<View, Integer, Boolean> getLongClickListener() {
        return (Function2<View, Integer, Boolean>) longClickListener;
    }

    public final LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater layoutInflater = this.layoutInflater;
        // The inflater is cached on the first call, and later calls return that same inflater
        // whatever context they pass.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
            this.layoutInflater = layoutInflater;
        }
        return layoutInflater;
    }

    /**
     * 设置item点击监听
     *
     * @param listener 监听
     */
    public final void setClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        clickListener = listener;
    }

    /**
     * 设置item长按监听
     *
     * @param listener 监听
     */
    public final void setLongClickListener(Function2<? super View, ? super Integer, Boolean> listener) {
        longClickListener = listener;
    }

    /**
     * 绑定Item ViewHolder
     *
     * @param holder   Item ViewHolder
     * @param position 索引
     */
    public abstract void onBindItemViewHolder(ItemViewHolder holder, int position);

    /**
     * 创建 Item ViewHolder
     *
     * @param parent   parent
     * @param viewType itemViewType
     * @return Item ViewHolder
     */
    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 数据内容
     *
     * @return ArrayList
     */
    public final ArrayList<T> getItems() {
        return items;
    }

    // Unlike setData, this does not notify the RecyclerView, so the caller must call a notify
    // method itself or the shown rows will not match items.
    public void setItems(List<? extends T> data) {
        items.clear();
        items.addAll(data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Listeners are set again on every bind, replacing earlier ones; they capture only the
        // adapter, not the position, which handleClick resolves later.
        View item = holder.itemView;
        item.setOnClickListener(v -> handleClick(this, v));
        item.setOnLongClickListener(v -> handleLongClick(this, v));
        onBindItemViewHolder(holder, position);
    }
}
