/*
 * Shows a paged list of VipOrder records, one row per order, each row built from a single layout
 * and handed to an OrderViewHolder. The click callback goes to every holder, and each holder
 * reports its row position back through it.
 */
package app.order.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.filter.camera.lite.utils.VipOrder;
import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseAdapter;
import app.ui.base.LoadMoreAdapter;
import kotlin.jvm.functions.Function1;

public final class OrderAdapter extends LoadMoreAdapter<VipOrder> {
    /**
     * Takes the row position of the order whose action button was tapped.
     */
    public final Function1<Integer, kotlin.Unit> onClick;

    public OrderAdapter(Function1<? super Integer, kotlin.Unit> onClick) {
        this.onClick = (Function1<Integer, kotlin.Unit>) onClick;
    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseViewHolder holder, int position) {
        VipOrder item = getData(position);
        // A null item returns before binding, so a recycled holder keeps the text from its
        // previous order.
        if (item == null) {
            return;
        }
        
        // Holders of any other type are skipped without binding.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a5l, parent, false);
        return new OrderViewHolder(view, onClick);
    }
}
