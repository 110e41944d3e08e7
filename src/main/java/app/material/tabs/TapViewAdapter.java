/*
 * Recycler adapter for AgeLabel items that keeps one selected label and a click callback.
 * createItemViewHolder inflates each row at a fixed share of screen width and hands it the
 * callback current at that moment. onBindItemViewHolder passes each label and the selection to
 * TapViewHolder.bind, which draws the highlight. setSelected and indexOf change the selection and
 * rebind every row.
 */
package app.material.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.ui.base.BaseRecyclerAdapter;
import app.common.core.main.DisplayUtils;
import app.display.camera.filter.tricks.Layout2;
import app.gender.flow.AgeLabel;

public final class TapViewAdapter extends BaseRecyclerAdapter<AgeLabel> {
    public AgeLabel selected;
    public Function2<? super Integer, ? super AgeLabel, Unit> onItemClick;

    public final void setSelected(AgeLabel bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.selected = bean;
        // Rebinds the whole list with a FALSE payload so the old highlight clears and the new one
        // shows; with an empty list the range is zero and nothing is refreshed.
        notifyItemRangeChanged(0, getItems().size(), Boolean.FALSE);
    }

    public final void setOnItemClickListener(Function2<? super Integer, ? super AgeLabel, Unit> listener) {
        this.onItemClick = listener;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        AgeLabel data = getData(position);
        if (data == null) {
            return;
        }
        TapViewHolder holder = viewHolder instanceof TapViewHolder ? (TapViewHolder) viewHolder : null;
        if (holder != null) {
            holder.bind(data, this.selected, position);
        }
    }

    /**
     * Linear search by id that also selects the first match. With no match it returns the list
     * size, for example 5 for five items, which is past the last valid index, and the selection
     * stays unchanged.
     */
    public final int indexOf(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        Iterator<AgeLabel> it = getItems().iterator();
        int i = 0;
        while (it.hasNext()) {
            AgeLabel next = it.next();
            if (Intrinsics.areEqual(next.getId(), str)) {
                Intrinsics.checkNotNullExpressionValue(next, "item");
                setSelected(next);
                return i;
            }
            i++;
        }
        return i;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View inflate = getLayoutInflater(context).inflate(Layout2.item_material_tap_view, parent, false);
        int screenWidth = DisplayUtils.getScreenWidth(inflate.getContext());
        // Each item takes a 4.5th of the screen width.
        inflate.getLayoutParams().width = (int) (((float) screenWidth) / 4.5f);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        // Read at creation time, so a listener set after rows exist reaches only rows created
        // afterwards.
        Function2<? super Integer, ? super AgeLabel, Unit> onItemClick = this.onItemClick;
        return new TapViewHolder(inflate, onItemClick);
    }
}
