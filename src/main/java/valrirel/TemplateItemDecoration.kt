package valrirel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the pages of the template detail list: [spacing] px between neighbours. */
class TemplateItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position > 0) spacing / 2 else 0
        outRect.right = if (position in 0 until count - 1) spacing / 2 else 0
    }
}
