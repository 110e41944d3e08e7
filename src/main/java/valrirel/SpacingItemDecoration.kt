package valrirel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DisplayUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.adapter?.itemCount
        // 6dp margin before the first item and after the last one
        when (parent.getChildAdapterPosition(view)) {
            // With a single item, only this branch matches, so it also sets the right margin.
            0 -> {
                outRect.left = DisplayUtils.dpToPx(parent.context, 6f).toInt()
                if (itemCount == 1) outRect.right = DisplayUtils.dpToPx(parent.context, 6f).toInt()
            }

            // A missing adapter gives a null count, so this branch never matches.
            itemCount?.minus(1) -> {
                outRect.right = DisplayUtils.dpToPx(parent.context, 6f).toInt()
            }

        }
    }
}
