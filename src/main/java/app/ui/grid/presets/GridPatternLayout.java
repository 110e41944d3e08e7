/*
 * Defines eight layout variants for one preset, picked by the inherited layoutIndex, each built
 * from a fixed sequence of inherited addLine, cutGrid and cutEqually calls on integer indices. The
 * constructor passes patternId to the base class and derives a layout key from it. setupLayout
 * runs the steps for the current index, and getLayoutCount reports how many indices setupLayout
 * handles.
 */
package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

public class GridPatternLayout extends BaseFragment {

    /**
     * The key is the fixed prefix "1-9-" plus the id, so patternId 4 gives "1-9-4";
     * super(patternId) runs first, as Java requires.
     */
    public GridPatternLayout(int patternId) {
        super(patternId);
        setLayoutKey("1-9-"+patternId);
    }

    @Override
    public void setupLayout() {
        // Any layoutIndex outside 0 to 7 falls to default and adds nothing.
        switch (layoutIndex) {
            case 0:
                cutGrid(0, 2, 2);
            break;
            case 1:
                addLine(0,Orientation.Direction.HORIZONTAL,0.5F);
                cutGrid(1, 1, 3);
            break;
            // Cases 2 and 3 mirror each other, with the same fractions and counts but VERTICAL and
            // HORIZONTAL swapped; cases 4 and 5, and 6 and 7, pair up the same way.
            case 2:
                // Steps run in the listed order: the 0.75 line on index 0 comes before the
                // 0.33333334 line, and index 2 is cut before index 0.
                addLine(0,Orientation.Direction.VERTICAL,0.75F);
                addLine(0,Orientation.Direction.VERTICAL,0.33333334F);
                cutEqually(2, 4,Orientation.Direction.HORIZONTAL);
                cutEqually(0, 4,Orientation.Direction.HORIZONTAL);
            break;
            case 3:
                addLine(0,Orientation.Direction.HORIZONTAL,0.75F);
                addLine(0,Orientation.Direction.HORIZONTAL,0.33333334F);
                cutEqually(2, 4,Orientation.Direction.VERTICAL);
                cutEqually(0, 4,Orientation.Direction.VERTICAL);
            break;
            case 4:
                addLine(0,Orientation.Direction.HORIZONTAL,0.75F);
                addLine(0,Orientation.Direction.HORIZONTAL,0.33333334F);
                cutEqually(2, 3,Orientation.Direction.VERTICAL);
                addLine(1,Orientation.Direction.VERTICAL,0.75F);
                addLine(1,Orientation.Direction.VERTICAL,0.33333334F);
                cutEqually(0, 3,Orientation.Direction.VERTICAL);
            break;
            case 5:
                addLine(0,Orientation.Direction.VERTICAL,0.75F);
                addLine(0,Orientation.Direction.VERTICAL,0.33333334F);
                cutEqually(2, 3,Orientation.Direction.HORIZONTAL);
                addLine(1,Orientation.Direction.HORIZONTAL,0.75F);
                addLine(1,Orientation.Direction.HORIZONTAL,0.33333334F);
                cutEqually(0, 3,Orientation.Direction.HORIZONTAL);
            break;
            case 6:
                cutEqually(0, 3,Orientation.Direction.VERTICAL);
                addLine(2,Orientation.Direction.HORIZONTAL,0.75F);
                addLine(2,Orientation.Direction.HORIZONTAL,0.33333334F);
                cutEqually(1, 3,Orientation.Direction.HORIZONTAL);
                addLine(0,Orientation.Direction.HORIZONTAL,0.75F);
                addLine(0,Orientation.Direction.HORIZONTAL,0.33333334F);
            break;
            case 7:
                cutEqually(0, 3,Orientation.Direction.HORIZONTAL);
                addLine(2,Orientation.Direction.VERTICAL,0.75F);
                addLine(2,Orientation.Direction.VERTICAL,0.33333334F);
                cutEqually(1, 3,Orientation.Direction.VERTICAL);
                addLine(0,Orientation.Direction.VERTICAL,0.75F);
                addLine(0,Orientation.Direction.VERTICAL,0.33333334F);
            break;
            default:
            break;
        } // end switch
    } // end setupLayout()

    @Override
    public int getLayoutCount() {
        // Must equal the number of handled cases, 0 through 7, or an index outside them would
        // produce no steps.
        return 8;
    }

} // end GridPatternLayout
