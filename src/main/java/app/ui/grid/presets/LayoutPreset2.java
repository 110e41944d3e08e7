package app.ui.grid.presets;

import app.ui.grid.puzzle.layout.core.Layout.Orientation;

public class LayoutPreset2 extends BaseFragment {
    public LayoutPreset2(int themeTextColor) {
        super(themeTextColor);
        // Builds the key by string concatenation, so a themeTextColor of 3 gives "1-6-3". The char
        // '-' is appended as text because the left side is already a String by then.
        this.setLayoutKey("1-" + 6 + '-' + themeTextColor);
    }

    /**
     * Chooses the split pattern from the current value of faceFusionResultLive. Each case only
     * calls the inherited split, ratio and divider helpers.
     */
    @Override
    public void applyLayout() {
        // Values 0 to 12 each select their own pattern. Any other value, negative ones included,
        // falls through to default.
        switch (faceFusionResultLive) {
            case 0:
                splitIntoGrid(0, 1, 2);
                break;
            case 1:
                splitIntoGrid(0, 2, 1);
                break;
            case 2:
                // The fractions are float divisions, so 2f / 3 is about 0.667 and 1f / 3 is about
                // 0.333.
                setRatios(0, (2f / 3), 0.5f);
                addDivider(3, Orientation.VERTICAL, 0.5f);
                addDivider(2, Orientation.VERTICAL, 0.5f);
                break;
            case 3:
                setRatios(0, 0.5f, (2f / 3));
                addDivider(3, Orientation.HORIZONTAL, 0.5f);
                addDivider(1, Orientation.HORIZONTAL, 0.5f);
                break;
            case 4:
                setRatios(0, 0.5f, (1f / 3));
                addDivider(2, Orientation.HORIZONTAL, 0.5f);
                addDivider(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                setRatios(0, (1f / 3), 0.5f);
                addDivider(1, Orientation.VERTICAL, 0.5f);
                addDivider(0, Orientation.VERTICAL, 0.5f);
                break;
            case 6:
                addDivider(0, Orientation.HORIZONTAL, 0.8f);
                addDividers(1, 5, Orientation.VERTICAL);
                break;
            case 7:
                addDivider(0, Orientation.HORIZONTAL, 0.25f);
                addDivider(1, Orientation.HORIZONTAL, (2f / 3));
                addDivider(1, Orientation.VERTICAL, 0.25f);
                addDivider(2, Orientation.VERTICAL, (2f / 3));
                addDivider(4, Orientation.VERTICAL, 0.5f);
                break;
            case 8:
                setRatio(0, (1f / 3));
                addDivider(1, Orientation.VERTICAL, 0.5f);
                addDivider(4, Orientation.HORIZONTAL, 0.5f);
                break;
            case 9:
                setRatios(0, (2f / 3), (1f / 3));
                addDivider(3, Orientation.VERTICAL, 0.5f);
                addDivider(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 10:
                setRatio(0, (2f / 3));
                addDivider(2, Orientation.VERTICAL, 0.5f);
                addDivider(1, Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                setRatios(0, (1f / 3), (2f / 3));
                addDivider(3, Orientation.HORIZONTAL, 0.5f);
                addDivider(0, Orientation.VERTICAL, 0.5f);
                break;
            case 12:
                setRatio(0, (1f / 3));
                addDivider(2, Orientation.HORIZONTAL, 0.5f);
                addDivider(1, Orientation.VERTICAL, 0.5f);
                break;
            // Repeats case 2 exactly, so an unrecognized value still gets a complete layout.
            default:
                setRatios(0, (2f / 3), 0.5f);
                addDivider(3, Orientation.VERTICAL, 0.5f);
                addDivider(2, Orientation.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int getCellCount() {
        return 12;
    }
}
