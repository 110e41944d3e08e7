/*
 * Binds top-sheet items into square, drag-capable cells whose size, end margin and rotation come
 * from the adapter's mutable settings. Cells are inflated at the current element width and wrapped
 * in FloatUniform holders. A full bind sets margins and then binds the element, while a payload of
 * 1 rebinds only the element and rotation. Settings changed after holders exist take effect only
 * on later creates or binds.
 */
package app.camera.topsheet;

import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import valrirel.DragView;

import app.ui.base.BaseRecyclerAdapter;

public final class StickerView extends BaseRecyclerAdapter<DimenUtils> {
    public int mElementWidth;
    public float mRotation;
    public int mMargin;

    /**
     * The stored value is doubled and used as each cell's end margin on a full bind.
     */
    public final void setMargin(int margin) {
        mMargin = margin;
    }

    public final void setElementWidth(int mElementWidth) {
        this.mElementWidth = mElementWidth;
    }

    public final int getElementWidth() {
        return mElementWidth;
    }

    public final void setRotation(float mRotation) {
        this.mRotation = mRotation;
    }

    public final float getRotation() {
        return mRotation;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int position) {
        DimenUtils item = getData(position);
        // Positions without data are left unbound.
        if (item == null) return;
        if (viewHolder instanceof FloatUniform) {
            FloatUniform floatUniform = (FloatUniform) viewHolder;
            // With mMargin 4 the cell gets start margin 0 and end margin 8, so the whole gap sits
            // after each item.
            int margins = 2 * mMargin;
            floatUniform.setMargins(0, margins);
            floatUniform.bind(item, mRotation);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        DimenUtils item = getData(position);
        // a payload of 1 only rebinds the element, other payloads take the full bind
        if (Intrinsics.areEqual(CollectionsKt.firstOrNull(payloads), 1) && item != null) {
            FloatUniform floatUniform = holder instanceof FloatUniform ? (FloatUniform) holder : null;
            // A holder of another type is skipped on the partial rebind.
            if (floatUniform == null) return;
            floatUniform.bind(item, mRotation);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater(parent.getContext()).inflate(R.layout.item_camera_top_sheet, parent, false);
        // Width and height both take the element width, so cells are square and the width must be
        // set before holders are created.
        v.getLayoutParams().width = getElementWidth();
        v.getLayoutParams().height = getElementWidth();
        return new FloatUniform(v);
    }

    public static final class FloatUniform extends ItemViewHolder {
        public final DragView dragView;
        public FloatUniform(View v) {
            super(v);
            dragView=(DragView) v.findViewById(R.id.drag_view);
        }

        public final void setMargins(int marginStart, int marginEnd) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginsParams = params instanceof ViewGroup.MarginLayoutParams ?
                    (ViewGroup.MarginLayoutParams) params : null;
            // Layout params without margin support leave the margins untouched.
            if (marginsParams == null) return;
            marginsParams.setMarginStart(marginStart);
            marginsParams.setMarginEnd(marginEnd);
        }

        public final void bind(DimenUtils element, float rotation) {
            // Placeholders become INVISIBLE rather than GONE, so they keep their slot in the row.
            if (element.isPlaceholder()) {
                if (dragView != null) {
                    dragView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (dragView != null) {
                    dragView.setVisibility(View.VISIBLE);
                }
            }
            DragView dragView = this.dragView;
            if (dragView == null) return;
            dragView.setElementInfo(element);
            dragView.setIcon(element.getCurrentIconState());
            // Rotation is written only when it differs, so rebinding at an unchanged angle leaves
            // the view's rotation alone.
            if (dragView.getRotation() != rotation) {
                dragView.setRotation(rotation);
            }
        }
    }
}
