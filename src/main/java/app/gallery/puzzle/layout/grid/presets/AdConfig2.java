/*
 * Builds a grid preset that splits the area with one divider line, choosing its direction and
 * position from layoutIndex in setupLayout.
 */
package app.gallery.puzzle.layout.grid.presets;

import app.ui.grid.layout.Orientation;
import app.ui.grid.presets.BaseFragment;

public class AdConfig2 extends BaseFragment {

    /**
     * Used only by cases 0, 1 and the default; the other four cases use fixed thirds.
     */
    public float ratio = 0.5f;

    public AdConfig2(int i) {
        super(i);
        // For example, index 4 yields the key 1-2-4.
        setLayoutKey("1-2-" + i);
    }

    @Override
    public void setupLayout() {
        // The preset index picks the orientation and position of the single divider.
        switch (layoutIndex) {
            case 0:
                addLine(0, Orientation.Direction.HORIZONTAL, ratio);
                break;
            case 1:
                addLine(0, Orientation.Direction.VERTICAL, ratio);
                break;
            case 2:
                addLine(0, Orientation.Direction.HORIZONTAL, 1f / 3);
                break;
            case 3:
                addLine(0, Orientation.Direction.HORIZONTAL, 2f / 3);
                break;
            case 4:
                addLine(0, Orientation.Direction.VERTICAL, 1f / 3);
                break;
            case 5:
                addLine(0, Orientation.Direction.VERTICAL, 2f / 3);
                break;
            default:
                addLine(0, Orientation.Direction.HORIZONTAL, ratio);
        }
    }

    @Override
    public int getLayoutCount() {
        // Counts cases 0 through 5; any other index falls to the default horizontal split.
        return 6;
    }
}
