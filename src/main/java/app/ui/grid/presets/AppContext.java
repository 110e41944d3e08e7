/*
 * Builds the five-photo collage layouts of group 5. setOuterBounds starts from one cell and calls
 * setupLayout, whose switch on layoutIndex cuts that cell with the BaseFragment helpers. Cells are
 * re-sorted into reading order by top, then left, after every cut, so each index refers to the
 * cell list as the earlier steps left it.
 */
package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

/** Group 5 of the collage presets: five photos. */
public class AppContext extends BaseFragment {

    public AppContext(int index) {
        super(index);
        setLayoutKey("1-5-" + index);
    }

    @Override
    public void setupLayout() {
        // Index 0 and any index outside 1..16 get the default of five stacked rows; every branch
        // ends with five cells.
        switch (layoutIndex) {
            case 1:
                cutEqually(0, 5, Orientation.Direction.VERTICAL);
                break;
            case 2:
                // Two photos above, three below.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(0, 2, Orientation.Direction.VERTICAL);
                // Cutting the upper half first gives its cells indices 0 and 1, so the lower half
                // is now index 2; case 3 likewise cuts index 3 after making three upper cells.
                cutEqually(2, 3, Orientation.Direction.VERTICAL);
                break;
            case 3:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                cutEqually(3, 2, Orientation.Direction.VERTICAL);
                break;
            case 4:
                // Two photos on the left, three on the right.
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(0, 2, Orientation.Direction.HORIZONTAL);
                // After the left half is split, its upper cell and the right half share top 0, and
                // the lower-left cell sorts last, so the right half is still index 1.
                cutEqually(1, 3, Orientation.Direction.HORIZONTAL);
                break;
            case 5:
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 2, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                break;
            case 6:
            case 7:
                // Four quarters, one of them halved.
                cutCross(0, 0.5f);
                // The quarters sort as top-left 0, top-right 1, bottom-left 2, bottom-right 3, so
                // case 6 halves the top-left quarter and case 7 the top-right; cases 8 and 9 split
                // the bottom-left or bottom-right quarter side by side.
                addLine(layoutIndex - 6, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 8:
            case 9:
                cutCross(0, 0.5f);
                addLine(layoutIndex - 6, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 10:
                // A band across the top, four below.
                addLine(0, Orientation.Direction.HORIZONTAL, 1f / 3);
                cutGrid(1, 1, 1);
                break;
            case 11:
                addLine(0, Orientation.Direction.HORIZONTAL, 2f / 3);
                // The band sits at the bottom, so the upper two-thirds is still index 0 and
                // becomes a two-by-two grid.
                cutGrid(0, 1, 1);
                break;
            case 12:
                addLine(0, Orientation.Direction.VERTICAL, 1f / 3);
                cutGrid(1, 1, 1);
                break;
            case 13:
                addLine(0, Orientation.Direction.VERTICAL, 2f / 3);
                cutGrid(0, 1, 1);
                break;
            case 14:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(1, 4, Orientation.Direction.VERTICAL);
                break;
            case 15:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(0, 4, Orientation.Direction.VERTICAL);
                break;
            case 16:
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 4, Orientation.Direction.HORIZONTAL);
                break;
            default:
                cutEqually(0, 5, Orientation.Direction.HORIZONTAL);
        }
    }

    @Override
    public int getLayoutCount() {
        // Keep equal to the loop bound for group 5 in Sticker.getLayouts.
        return 17;
    }
}
