/*
 * Adds horizontal gaps around the items of a RecyclerView, converting the dp values to pixels once
 * at construction.
 */
package app.font.color;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.ui.util.DimenUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int leftSpacing;
    public int rightSpacing;

    /**
     * The left gap is 6 dp and the trailing gap 11 dp, both stored as pixels for the current
     * context.
     */
    public SpacingItemDecoration(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.leftSpacing = DimenUtils.dpToPx(context, 6.0f);
        this.rightSpacing = DimenUtils.dpToPx(context, 11.0f);
    }

    // Gap before every item except the first, and extra space after the last one.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        // With three items, position 0 gets no offset, position 1 gets a left gap, and position 2
        // gets the left gap plus the trailing right gap; a single item gets only the right gap.
        if (childAdapterPosition > 0) {
            rect.left = this.leftSpacing;
        }
        if (childAdapterPosition == itemCount - 1) {
            rect.right = this.rightSpacing;
        }
    }
}
