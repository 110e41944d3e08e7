package app.ui.grid.presets;

import app.ui.grid.split.SplitGrid.Orientation;

public class GridPatternLayout extends BaseFragment {

    public GridPatternLayout(int patternId) {
        super(patternId);
        // The tag is "1-9-" followed by the id, so id 3 gives "1-9-3".
        setLayoutTag("1-9-"+patternId);
    }

    @Override
    public void applyPattern() {
        // Values outside 0 to 7 reach the default and apply nothing.
        switch (faceFusionResultLive) {
            case 0:
                setCells(0, 2, 2);
            break;
            case 1:
                addSplit(0,Orientation.HORIZONTAL,0.5F);
                setCells(1, 1, 3);
            break;
            case 2:
                addSplit(0,Orientation.VERTICAL,0.75F);
                // 0.33333334F is the float nearest one third. On index 0 the 0.75 split is applied
                // before the one-third split.
                addSplit(0,Orientation.VERTICAL,0.33333334F);
                addSpan(2, 4,Orientation.HORIZONTAL);
                addSpan(0, 4,Orientation.HORIZONTAL);
            break;
            case 3:
                addSplit(0,Orientation.HORIZONTAL,0.75F);
                addSplit(0,Orientation.HORIZONTAL,0.33333334F);
                addSpan(2, 4,Orientation.VERTICAL);
                addSpan(0, 4,Orientation.VERTICAL);
            break;
            case 4:
                addSplit(0,Orientation.HORIZONTAL,0.75F);
                addSplit(0,Orientation.HORIZONTAL,0.33333334F);
                addSpan(2, 3,Orientation.VERTICAL);
                addSplit(1,Orientation.VERTICAL,0.75F);
                addSplit(1,Orientation.VERTICAL,0.33333334F);
                addSpan(0, 3,Orientation.VERTICAL);
            break;
            // This mirrors case 4 with every orientation swapped. Case 3 mirrors case 2 the same
            // way, and case 7 mirrors case 6, so keep each pair in step.
            case 5:
                addSplit(0,Orientation.VERTICAL,0.75F);
                addSplit(0,Orientation.VERTICAL,0.33333334F);
                addSpan(2, 3,Orientation.HORIZONTAL);
                addSplit(1,Orientation.HORIZONTAL,0.75F);
                addSplit(1,Orientation.HORIZONTAL,0.33333334F);
                addSpan(0, 3,Orientation.HORIZONTAL);
            break;
            case 6:
                addSpan(0, 3,Orientation.VERTICAL);
                addSplit(2,Orientation.HORIZONTAL,0.75F);
                addSplit(2,Orientation.HORIZONTAL,0.33333334F);
                addSpan(1, 3,Orientation.HORIZONTAL);
                addSplit(0,Orientation.HORIZONTAL,0.75F);
                addSplit(0,Orientation.HORIZONTAL,0.33333334F);
            break;
            case 7:
                addSpan(0, 3,Orientation.HORIZONTAL);
                addSplit(2,Orientation.VERTICAL,0.75F);
                addSplit(2,Orientation.VERTICAL,0.33333334F);
                addSpan(1, 3,Orientation.VERTICAL);
                addSplit(0,Orientation.VERTICAL,0.75F);
                addSplit(0,Orientation.VERTICAL,0.33333334F);
            break;
            default:
            break;
        } // end switch
    } // end applyPattern()

    /**
     * This always returns 8, whichever pattern is applied.
     */
    @Override
    public int getCellCount() {
        return 8;
    }

} // end GridPatternLayout
