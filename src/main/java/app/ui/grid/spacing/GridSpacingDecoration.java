/*
 * Spaces grid items in a RecyclerView like the no-edge layout, except that the very first item
 * also gets the full left spacing. Columns come from adapter position modulo spanCount, so items
 * are assumed to fill rows in order, one span each.
 */
package app.ui.grid.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // only the very first item gets the full left edge spacing
        if (position == 0) {
            // Position 0 is always column 0, so this gives left = spacing. Column-0 items in later
            // rows fall to the else branch and get left 0.
            outRect.left = spacing - column * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
        }
        // Example spanCount 3, spacing 30: right is 20, 10, 0 for columns 0, 1, 2, so the last
        // column has no right edge.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // items in the first row also get top spacing
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
