/*
 * Draws a solid bar of a fixed height under each visible RecyclerView item. getItemOffsets
 * reserves that many pixels below every item, and onDrawOver fills a rectangle of the paint's
 * color at that spot, spanning the parent's width minus its left and right padding.
 */
package app.ui.index.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.display.hdr.device.StringDecryptor;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    static {
        StringDecryptor.decrypt("");
    }

    public final int height;
    public final Paint paint;

    public DividerDecoration(int color, int height) {
        this.height = height;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the bottom inset is set, so with height 2 each item gets a 2-pixel gap below it and
        // none above or beside it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts below the child's bottom margin; with a zero margin it begins right
            // at the child's bottom edge.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + height;

            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
