/*
 * Spreads a fixed spacing evenly across the columns of a RecyclerView grid by giving each item
 * left and right offsets derived from its column. With includeEdge the outer edges also get the
 * full spacing. Columns are taken as adapter position modulo spanCount, so items are assumed to
 * fill rows in order, one span each.
 */
package app.ui.grid.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeGridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public EdgeGridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example spanCount 3, spacing 30: columns 0, 1, 2 get left 30, 20, 10 and right 10,
            // 20, 30, so every gap and both edges total 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Same example: left 0, 10, 20 and right 20, 10, 0, giving gaps of 30 and no outer
            // edges; integer division rounds down when spacing doesn't divide evenly.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // items in the first row also get top spacing
        if (position < spanCount) {
            outRect.top = spacing;
        }
        // Every item gets bottom spacing, which separates rows and pads below the last row.
        outRect.bottom = spacing;
    }
}
