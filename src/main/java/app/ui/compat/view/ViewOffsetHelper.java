package app.ui.compat.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a view shifted by fixed offsets from its last laid-out position, so the shift can be
 * restored after each new layout pass.
 */
public final class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;

    public int topAndBottomOffset;
    public int leftAndRightOffset;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(final View view) {
        this.view = view;
    }

    /**
     * Re-reads the layout position of the view and reapplies the offsets.
     */
    public void onViewLayout() {
        updateOffsets(true);
    }

    public void updateOffsets(final boolean applyOffsets) {
        // Must run right after layout. If the view is still offset here, that shifted position
        // becomes the base and the next apply adds the offset a second time.
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        if (applyOffsets) {
            applyOffsets();
        }
    }

    /**
     * Applies any pending offset
     */
    public void applyOffsets() {
        // Moves by the gap between the wanted offset and the current shift. For example, with
        // layoutTop 10, current top 15 and offset 8, the view moves by 3 and ends at 18.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(final int offset) {
        // While vertical offsets are disabled the value is dropped, not kept for later.
        if (verticalOffsetEnabled && topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(final int offset) {
        if (horizontalOffsetEnabled && leftAndRightOffset != offset) {
            leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public int getLeftAndRightOffset() {
        return leftAndRightOffset;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
