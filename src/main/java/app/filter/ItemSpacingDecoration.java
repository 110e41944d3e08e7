/*
 * Adds the spacing value as a left inset to the first item and as a right inset to the last item,
 * and none to the items between.
 */
package app.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // With 5 items, position 0 gets the left inset and position 4 the right one; a single item
        // gets both.
        if (itemPosition == 0) {
            outRect.left = spacing;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view with no adapter position reports -1, which matches only when the adapter is
        // empty.
        if (adapter != null && itemPosition == adapter.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
