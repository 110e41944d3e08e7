package app.gallery.puzzle.layout.grid.presets;

import app.gallery.puzzle.layout.grid.split.SplitLine;

public class AdConfig2 extends BaseFragment {

    /**
     * Only cases 0, 1 and the default read this; the other presets use fixed thirds.
     */
    public float ratio = 0.5f;

    public AdConfig2(int i) {
        super(i);
        setLabel("1-2-" + i);
    }

    @Override
    public void applyLayout() {
        // The preset index picks the orientation and position of the single divider.
        switch (faceFusionResultLive) {
            case 0:
                addSplit(0, SplitLine.Orientation.HORIZONTAL, ratio);
                break;
            case 1:
                addSplit(0, SplitLine.Orientation.VERTICAL, ratio);
                break;
            case 2:
                addSplit(0, SplitLine.Orientation.HORIZONTAL, 1f / 3);
                break;
            case 3:
                addSplit(0, SplitLine.Orientation.HORIZONTAL, 2f / 3);
                break;
            case 4:
                addSplit(0, SplitLine.Orientation.VERTICAL, 1f / 3);
                break;
            case 5:
                addSplit(0, SplitLine.Orientation.VERTICAL, 2f / 3);
                break;
            // Any other index gets the same horizontal split at ratio as case 0.
            default:
                addSplit(0, SplitLine.Orientation.HORIZONTAL, ratio);
        }
    }

    @Override
    public int getSplitCount() {
        // Six presets, matching cases 0 to 5 in applyLayout.
        return 6;
    }
}
