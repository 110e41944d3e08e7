package app.ui.grid.presets;

import app.ui.grid.layout.Orientation;

/** Group 3 of the collage presets: three photos. */
public class StringDecoder extends BaseFragment {

    public StringDecoder(int index) {
        super(index);
        setLayoutKey("1-3-" + index);
    }

    @Override
    public void setupLayout() {
        switch (layoutIndex) {
            case 1:
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                break;
            case 2:
                // One photo across the top, two below.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 3:
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                break;
            case 4:
                // One photo down the left, two on the right.
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            case 5:
                addLine(0, Orientation.Direction.VERTICAL, 0.5f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                break;
            default:
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
        }
    }

    @Override
    public int getLayoutCount() {
        // Keep equal to the loop bound for group 3 in Sticker.getLayouts.
        return 6;
    }
}
