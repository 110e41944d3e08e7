package valrirel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the pages of the template detail list: [spacing] px between neighbours, kept
 * inside each page (half a side) so a page still fits the list's padded width and counts as
 * completely visible when snapped.
 */
class TemplateItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        view.setPadding(spacing / 2, view.paddingTop, spacing / 2, view.paddingBottom)
        outRect.setEmpty()
    }
}
