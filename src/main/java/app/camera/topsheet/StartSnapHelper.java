/*
 * Snaps a horizontal list so that an item's leading edge lines up with the list's start padding
 * rather than its centre. findSnapView picks the first visible item, or the next one once the
 * first is mostly scrolled off. calculateDistanceToFinalSnap returns the horizontal offset from
 * that item's edge to the start. One OrientationHelper is created lazily and reused.
 */
package app.camera.topsheet;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class StartSnapHelper extends LinearSnapHelper {

    /**
     * Set on first use and returned on every later call, even when a different layout manager is
     * passed.
     */
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View targetView) {
        int[] out = new int[2];

        // Managers that cannot scroll horizontally get no snap distance, and out[1] stays 0 in
        // every case.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper it = horizontalHelper;
        return it;
    }

    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = llManager.findFirstVisibleItemPosition();
            // When no item is visible there is nothing to snap to.
            if (firstVisiblePosition == RecyclerView.NO_POSITION) return null;
            View firstChild = layoutManager.findViewByPosition(firstVisiblePosition);
            // snap to the next item once less than half of the first one is still visible
            if (helper.getDecoratedEnd(firstChild) <= 0
                    || helper.getDecoratedEnd(firstChild) < helper.getDecoratedMeasurement(firstChild) / 2) {
                // Example: for an item 200 px wide whose decorated end is at 80, 80 < 100, so the
                // next position is chosen. At 120 the first item stays.
                firstChild = layoutManager.findViewByPosition(firstVisiblePosition + 1);
            }
            return firstChild;
        }
        // Other layout managers fall back to LinearSnapHelper's own choice.
        return super.findSnapView(layoutManager);
    }

    public final int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: an item starting at 30 px with 16 px padding gives 14, which scrolls the list
        // 14 px forward. A negative result scrolls it back.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
