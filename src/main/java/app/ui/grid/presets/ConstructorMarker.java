/*
 * Defines one preset group of nine cell layouts. The base class is handed a layout index, and its
 * key is built with a 7 in it, which is the group number under which Sticker creates this class.
 * setupLayout turns the inherited layoutIndex into a fixed sequence of addLine and cut calls on
 * base-class state.
 */
package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

public class ConstructorMarker extends BaseFragment {

    /**
     * The count 9 matches the cases 0 to 8 in setupLayout and the nine instances Sticker builds
     * for group 7, so changing one means changing all three.
     */
    @Override
    public int getLayoutCount() {
        return 9;
    }

    /**
     * bid goes to the base constructor and into the key; for example, bid 4 gives "1-7-4".
     */
    public ConstructorMarker(int bid) {
        super(bid);
        setLayoutKey("1-7-" + bid);
    }

    // Splits the cells according to the selected layout of this group.
    @Override
    public void setupLayout() {
        // layoutIndex is inherited. Any value outside 0 to 8 reaches default and makes no calls,
        // so the cells stay as the base class left them.
        switch (layoutIndex) {
            case 0:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(1, 4, Orientation.Direction.VERTICAL);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                return;
            case 1:
                // Case 1 repeats case 0's calls with every HORIZONTAL and VERTICAL swapped.
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 4, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                return;
            case 2:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutGrid(1, 1, 2);
                return;
            case 3:
                // 0.6666667f and 0.33333334f are the float roundings of 2/3 and 1/3.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.6666667f);
                cutEqually(1, 3, Orientation.Direction.VERTICAL);
                cutCross(0, 0.5f);
                return;
            case 4:
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                cutEqually(2, 3, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                return;
            case 5:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.6666667f);
                addLine(1, Orientation.Direction.VERTICAL, 0.75f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.VERTICAL, 0.4f);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                return;
            case 6:
                // Case 6 mirrors case 5: the same four addLine fractions and final cutEqually,
                // with every direction swapped.
                addLine(0, Orientation.Direction.VERTICAL, 0.6666667f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.75f);
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.4f);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                return;
            case 7:
                // Case 7 uses only addLine, six calls with first arguments 0, 1, 2, 1, 1, 0. Each
                // call is made on base-class state after the earlier ones, so reordering them
                // changes what the base class receives.
                addLine(0, Orientation.Direction.VERTICAL, 0.25f);
                addLine(1, Orientation.Direction.VERTICAL, 0.6666667f);
                addLine(2, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.75f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.33333334f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                return;
            case 8:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.25f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.6666667f);
                cutEqually(2, 3, Orientation.Direction.VERTICAL);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                return;
            default:
                return;
        }
    }
}
