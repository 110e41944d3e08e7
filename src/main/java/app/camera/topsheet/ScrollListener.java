/*
 * After each scroll, reads the rotation of the top sheet's sticker view and copies it onto each
 * item view in the visible range of the linear layout manager, so items scrolled into view match
 * it.
 */
package app.camera.topsheet;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import valrirel.TopSheetLayout;

/**
 * Keeps the rotation of every visible item in line with the target rotation while scrolling.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final TopSheetLayout topSheetLayout;

    public ScrollListener(TopSheetLayout topSheetLayout) {
        this.topSheetLayout = topSheetLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other kind of layout manager the cast gives null and nothing is done.
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            StickerView resultFormView = this.topSheetLayout.stickerView;
            // Without a sticker view there is no rotation to match, so the scroll is ignored.
            if (resultFormView == null) {
                return;
            }
            float targetRotation = resultFormView.getRotation();
            // With no visible items both positions are RecyclerView.NO_POSITION (-1), so the loop
            // runs once and finds no view.
            if (firstVisibleItemPosition <= lastVisibleItemPosition) {
                while (true) {
                    // A position without an attached view returns null, hence the null check.
                    View view = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    // Views already at the target are skipped, so setRotation is not called again
                    // for them.
                    if (view != null && view.getRotation() != targetRotation) {
                        view.setRotation(targetRotation);
                    }
                    // Checking for the last position before incrementing makes the range
                    // inclusive: first 2 and last 4 visit 2, 3 and 4.
                    if (firstVisibleItemPosition == lastVisibleItemPosition) {
                        break;
                    }
                    firstVisibleItemPosition++;
                }
            }
        }
    }
}
