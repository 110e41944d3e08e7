/*
 * Adjusts RecyclerView item spacing at the ends of a list by writing the left and right margins of
 * each child's layout params, chosen by its adapter position, instead of filling outRect. The
 * first position gets startMargin on the left, the position equal to lastPosition gets endMargin
 * on the right, and every other position has both margins zeroed.
 */
package app.cache.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

/**
 * 首尾间距：首个item设置左边距，最后一个item设置右边距，其余item清除边距
 */
public final class EdgeMarginDecoration extends RecyclerView.ItemDecoration {

    /**
     * lastPosition is fixed at construction, so it does not follow later changes in the adapter's
     * item count; with lastPosition 4, positions 1 to 3 get no margins.
     */
    public final int startMargin, endMargin, lastPosition;

    public EdgeMarginDecoration(int startMargin, int endMargin, int lastPosition) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.lastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));

        // Each branch sets both margins because views are recycled: a view that was bound as the
        // first item and is reused in the middle must lose its old left margin. Position 0 is
        // tested first, so with lastPosition 0 the single item only gets startMargin.
        final int position = parent.getChildAdapterPosition(view);
        if (position == 0) { // 首个item预留左边距
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (lp instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) lp;
            }
            if (params != null) {
                params.leftMargin = startMargin;
                params.rightMargin = 0;
            }
        } else if (position == lastPosition) { // 最后一个item预留右边距
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (lp instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) lp;
            }
            if (params != null) {
                params.rightMargin = endMargin;
                params.leftMargin = 0;
            }
        } else { // 中间item消除边距
            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (lp instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) lp;
            }
            if (params != null) {
                params.rightMargin = 0;
                params.leftMargin = 0;
            }
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

}
