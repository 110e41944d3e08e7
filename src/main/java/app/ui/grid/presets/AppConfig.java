/*
 * Builds the eight-photo collage layouts of group 8. setOuterBounds starts from one cell and calls
 * setupLayout, whose switch on layoutIndex cuts that cell with the BaseFragment helpers. Cells are
 * re-sorted into reading order after every cut, so each step's index names a cell as it stands
 * after the earlier steps.
 */
package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

/** Group 8 of the collage presets: eight photos. */
public class AppConfig extends BaseFragment {

    public AppConfig(int index) {
        super(index);
        setLayoutKey("1-8-" + index);
    }

    @Override
    public void setupLayout() {
        // Every branch ends with eight cells; index 0 and any index outside 1..10 get the default
        // of four rows of two.
        switch (layoutIndex) {
            case 1:
                cutGrid(0, 1, 3);
                break;
            case 2:
                // Three photos above, five below.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                // The lower half is cut while it is still index 1; cutting the upper half first
                // would move the lower half to index 3.
                cutEqually(1, 5, Orientation.Direction.VERTICAL);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                break;
            case 3:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(1, 3, Orientation.Direction.VERTICAL);
                cutEqually(0, 5, Orientation.Direction.VERTICAL);
                break;
            case 4:
                // Three photos on the left, five on the right.
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 5, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                break;
            case 5:
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 3, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 5, Orientation.Direction.HORIZONTAL);
                break;
            case 6:
                // Two photos across the top third, six below.
                addLine(0, Orientation.Direction.HORIZONTAL, 1f / 3);
                cutEqually(0, 2, Orientation.Direction.VERTICAL);
                // The band's two cells take indices 0 and 1, so the lower two-thirds is index 2:
                // two rows of three cells, each a third wide and a third tall in a unit square.
                cutGrid(2, 1, 2);
                break;
            case 7:
                addLine(0, Orientation.Direction.HORIZONTAL, 2f / 3);
                cutEqually(1, 2, Orientation.Direction.VERTICAL);
                cutGrid(0, 1, 2);
                break;
            case 8:
                addLine(0, Orientation.Direction.VERTICAL, 1f / 3);
                cutEqually(0, 2, Orientation.Direction.HORIZONTAL);
                // After the left third is halved, the right part (top 0) sorts before the lower
                // left cell, so index 1 is the right part, cut into three rows of two.
                cutGrid(1, 2, 1);
                break;
            case 9:
                cutEqually(0, 8, Orientation.Direction.HORIZONTAL);
                break;
            case 10:
                cutEqually(0, 8, Orientation.Direction.VERTICAL);
                break;
            default:
                cutGrid(0, 3, 1);
        }
    }

    @Override
    public int getLayoutCount() {
        // Keep equal to the loop bound for group 8 in Sticker.getLayouts.
        return 11;
    }
}
