package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

/** Group 4 of the collage presets: four photos. */
public class EventTracker extends BaseFragment {

    public EventTracker(int index) {
        super(index);
        setLayoutKey("1-4-" + index);
    }

    @Override
    public void setupLayout() {
        switch (layoutIndex) {
            case 1:
                cutEqually(0, 4, Orientation.Direction.HORIZONTAL);
                break;
            case 2:
                cutEqually(0, 4, Orientation.Direction.VERTICAL);
                break;
            case 3:
                // One photo across the top, three below.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(1, 3, Orientation.Direction.VERTICAL);
                break;
            case 4:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                break;
            case 5:
                // One photo down the left, three on the right.
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(1, 3, Orientation.Direction.HORIZONTAL);
                break;
            case 6:
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                break;
            case 7:
                addLine(0, Orientation.Direction.HORIZONTAL, 2f / 3);
                cutEqually(1, 3, Orientation.Direction.VERTICAL);
                break;
            default:
                cutGrid(0, 1, 1);
        }
    }

    @Override
    public int getLayoutCount() {
        // Keep equal to the loop bound for group 4 in Sticker.getLayouts.
        return 8;
    }
}
