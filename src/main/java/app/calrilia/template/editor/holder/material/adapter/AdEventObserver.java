/*
 * Adapts a list of IllegalStateFailure items to a RecyclerView, choosing one of three holder types
 * and layouts from the current style and passing every bound holder the shared selection value.
 * Style is read only when holders are created, while setSelectedPosition stores the selection and
 * redraws every row so each holder can recompute its selected state.
 */
package app.calrilia.template.editor.holder.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import app.calrilia.template.editor.spiral.menu.custom.EditCategory;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventObserver extends BaseRecyclerAdapter<IllegalStateFailure> {

    /**
     * Read only in createItemViewHolder, so a new value takes effect for holders made afterwards;
     * rows already created keep the layout they were inflated with.
     */
    public EditCategory style = EditCategory.SPIRAL;

    /**
     * Starts at -1 before any selection; it is passed unchanged to each holder's bind, which does
     * its own comparison (StringDecoder compares it with the item id's hash code).
     */
    public int selectedPosition = -1;

    /**
     * Unlike setSelectedPosition, this does not notify the adapter.
     */
    public final void setStyle(EditCategory style) {
        Intrinsics.checkNotNullParameter(style, "<set-?>");
        this.style = style;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh is used because both the newly and the previously selected rows must
        // rebind; the value is not checked against the data size.
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Dispatches by runtime holder type; createItemViewHolder only returns these three types,
        // so one branch matches every holder it created.
        if (viewHolder instanceof SpiralHolder) {
            ((SpiralHolder) viewHolder).bind(getData(position), this.selectedPosition);
        } else if (viewHolder instanceof Sticker) {
            ((Sticker) viewHolder).bind(getData(position), this.selectedPosition);
        } else if (viewHolder instanceof StringDecoder) {
            ((StringDecoder) viewHolder).bind(getData(position), this.selectedPosition);
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each case inflates its own layout with attachToRoot false, since the RecyclerView adds
        // the returned view itself.
        switch (style) {
            case SPIRAL: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                View view = getLayoutInflater(context).inflate(R.layout.a47, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new SpiralHolder(view);
            }
            case EFFECTS: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                View view = getLayoutInflater(context).inflate(R.layout.a3i, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new Sticker(view);
            }
            case MASK: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                View view = getLayoutInflater(context).inflate(R.layout.a3q, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new StringDecoder(view);
            }
            // Any other style falls back to the SPIRAL layout and holder.
            default: {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                View view = getLayoutInflater(context).inflate(R.layout.a47, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new SpiralHolder(view);
            }
        }
    }
}
