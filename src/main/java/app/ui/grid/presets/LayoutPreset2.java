/*
 * Defines thirteen split patterns for a grid, picked by the inherited layoutIndex and built only
 * from helpers inherited from BaseFragment. The constructor forwards the theme text color to the
 * superclass and stores a layout key built from that color. setupLayout runs one fixed sequence of
 * cutGrid, cutCross, addLine or cutEqually calls for the current index. getLayoutCount returns 13,
 * which matches cases 0 through 12.
 */
package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

public class LayoutPreset2 extends BaseFragment {
    public LayoutPreset2(int themeTextColor) {
        super(themeTextColor);
        // Concatenation starts from a String, so 6 and the char '-' are appended as text rather
        // than added as numbers; a themeTextColor of 5 gives "1-6-5".
        this.setLayoutKey("1-" + 6 + '-' + themeTextColor);
    }

    /**
     * Chooses the split pattern from the current value of layoutIndex. Each case only
     * calls the inherited split, ratio and divider helpers.
     */
    @Override
    public void setupLayout() {
        // Any value outside 0 to 12, negatives included, falls through to the default branch,
        // which repeats the calls of case 2.
        switch (layoutIndex) {
            case 0:
                cutGrid(0, 1, 2);
                break;
            case 1:
                cutGrid(0, 2, 1);
                break;
            case 2:
                cutCross(0, (2f / 3), 0.5f);
                addLine(3, Orientation.Direction.VERTICAL, 0.5f);
                addLine(2, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 3:
                cutCross(0, 0.5f, (2f / 3));
                addLine(3, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 4:
                cutCross(0, 0.5f, (1f / 3));
                addLine(2, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 5:
                cutCross(0, (1f / 3), 0.5f);
                addLine(1, Orientation.Direction.VERTICAL, 0.5f);
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 6:
                // Case 6 is the only pattern that mixes a ratio split, at 0.8, with cutEqually,
                // which takes a count of 5 rather than a ratio.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.8f);
                cutEqually(1, 5, Orientation.Direction.VERTICAL);
                break;
            case 7:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.25f);
                addLine(1, Orientation.Direction.HORIZONTAL, (2f / 3));
                addLine(1, Orientation.Direction.VERTICAL, 0.25f);
                addLine(2, Orientation.Direction.VERTICAL, (2f / 3));
                addLine(4, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 8:
                // Cases 8, 10 and 12 use the two-argument form of cutCross with a single ratio,
                // while the other cutCross calls pass two ratios.
                cutCross(0, (1f / 3));
                addLine(1, Orientation.Direction.VERTICAL, 0.5f);
                addLine(4, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 9:
                cutCross(0, (2f / 3), (1f / 3));
                addLine(3, Orientation.Direction.VERTICAL, 0.5f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 10:
                cutCross(0, (2f / 3));
                addLine(2, Orientation.Direction.VERTICAL, 0.5f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 11:
                cutCross(0, (1f / 3), (2f / 3));
                addLine(3, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 12:
                cutCross(0, (1f / 3));
                addLine(2, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.VERTICAL, 0.5f);
                break;
            default:
                cutCross(0, (2f / 3), 0.5f);
                addLine(3, Orientation.Direction.VERTICAL, 0.5f);
                addLine(2, Orientation.Direction.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int getLayoutCount() {
        // This count must stay equal to the number of explicit cases in setupLayout.
        return 13;
    }
}
