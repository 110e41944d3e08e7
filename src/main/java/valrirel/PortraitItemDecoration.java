/*
 * Adds side padding to a horizontal list so that its end items can reach the middle of the screen.
 */
package valrirel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.core.common.util.DisplayUtils;

// Pads the first and last items so that each can be scrolled to the horizontal centre.
public final class PortraitItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // The gap is half the screen width minus 35 dp, so the left edge of the first item
            // sits 35 dp left of the screen centre.
            outRect.left = (DisplayUtils.getScreenWidth(parent.getContext()) / 2
                    - DisplayUtils.dp(parent.getContext(), 35.0f));
        } else if (parent.getAdapter() != null) {
            // Moves to a one-based position so the last item matches the count; for example, index
            // 4 of 5 items becomes 5 and gets right padding.
            position++;
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            Integer itemCount = adapter == null ? null : adapter.getItemCount();
            if (itemCount != null && position == itemCount.intValue()) {
                outRect.right = (DisplayUtils.getScreenWidth(parent.getContext()) / 2
                        - DisplayUtils.dp(parent.getContext(), 35.0f));
            }
        }
    }
}
