package valrirel

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val edge: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // The first item gets edge space on the left and the last on the right. A single item gets
        // both.
        if (position == 0) {
            outRect.left = edge
        }
        if (parent.adapter != null && position+1 == parent.adapter?.itemCount) {
            outRect.right = edge
        }
    }
}
