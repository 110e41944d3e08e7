/*
 * Builds one of eleven fixed grid layouts for a fragment, chosen by the inherited layoutIndex. The
 * constructor passes the preset key to BaseFragment and records a layout key built from it.
 * setupLayout then runs one switch case, which calls the inherited cutGrid, cutEqually and addLine
 * helpers in a fixed order. Later calls in a case depend on the parts made by earlier ones.
 */
package AppHolder.core.collage.app.layout.presets;

import app.ui.grid.layout.Orientation;
import app.ui.grid.presets.BaseFragment;

public class AppConfig extends BaseFragment  {
    /**
     * The key is the fixed prefix "1-8-" followed by the preset key, so preset 3 gives "1-8-3".
     */
    public AppConfig(int presetKey) {
        super(presetKey);
        setLayoutKey("1-8-" + presetKey);
    }

    @Override
    public void setupLayout() {


        // With no default branch, a value outside 0 to 10 leaves setupLayout without effect.
        switch (layoutIndex) {
            // Cases 0 and 1 differ only in that the last two cutGrid arguments are swapped.
            case 0:
                cutGrid(0, 1, 3);
                break;
            case 1:
                cutGrid(0, 3, 1);


                break;

            case 2:
                // Cases 2 to 5 first split into four equal parts, then add one line for each first
                // argument from 3 down to 0. Case 4 repeats case 2 with the fractions reversed,
                // from 0.2 on 3 to 0.8 on 0. Cases 3 and 5 swap the directions of cases 2 and 4.
                cutEqually(0, 4, Orientation.Direction.VERTICAL);
                addLine(3, Orientation.Direction.HORIZONTAL, 0.8f);
                addLine(2, Orientation.Direction.HORIZONTAL, 0.6f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.4f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.2f);
                break;

            case 3:
                cutEqually(0, 4, Orientation.Direction.HORIZONTAL);
                addLine(3, Orientation.Direction.VERTICAL, 0.8f);
                addLine(2, Orientation.Direction.VERTICAL, 0.6f);
                addLine(1, Orientation.Direction.VERTICAL, 0.4f);
                addLine(0, Orientation.Direction.VERTICAL, 0.2f);
                break;

            case 4:
                cutEqually(0, 4, Orientation.Direction.VERTICAL);
                addLine(3, Orientation.Direction.HORIZONTAL, 0.2f);
                addLine(2, Orientation.Direction.HORIZONTAL, 0.4f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.6f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.8f);
                break;

            case 5:
                cutEqually(0, 4, Orientation.Direction.HORIZONTAL);
                addLine(3, Orientation.Direction.VERTICAL, 0.2f);
                addLine(2, Orientation.Direction.VERTICAL, 0.4f);
                addLine(1, Orientation.Direction.VERTICAL, 0.6f);
                addLine(0, Orientation.Direction.VERTICAL, 0.8f);
                break;

            case 6:
                // After a three-way split, first arguments 2, 1 and 0 are split into 3, 2 and 3
                // parts, highest first. Case 7 does the same with the directions swapped.
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);

                cutEqually(2, 3, Orientation.Direction.VERTICAL);
                cutEqually(1, 2, Orientation.Direction.VERTICAL);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                break;

            case 7:
                cutEqually(0, 3, Orientation.Direction.VERTICAL);

                cutEqually(2, 3, Orientation.Direction.HORIZONTAL);
                cutEqually(1, 2, Orientation.Direction.HORIZONTAL);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                break;

            case 8:
                // addLine is called on first argument 0 twice, at 0.8 and later at 0.5, with a
                // five-way split in between.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.8f);
                cutEqually(1, 5, Orientation.Direction.VERTICAL);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.5f);
                addLine(1, Orientation.Direction.VERTICAL, 0.5f);
                break;

            case 9:
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                cutEqually(2, 2, Orientation.Direction.VERTICAL);
                cutEqually(1, 3, Orientation.Direction.VERTICAL);
                addLine(0, Orientation.Direction.VERTICAL, 0.75f);
                // 0.33333334f is the float nearest to one third.
                addLine(0, Orientation.Direction.VERTICAL, 0.33333334f);
                break;

            case 10:
                cutGrid(0,2,1);

                // After the two-part grid, lines are added on first arguments 5 and then 4, the
                // higher one first.
                addLine(5, Orientation.Direction.VERTICAL, 0.5f);
                addLine(4, Orientation.Direction.VERTICAL, 0.5f);
                break;
        }
    }

    /**
     * Must stay equal to the number of switch cases in setupLayout (0 to 10). Any preset index
     * past the last case gets no layout changes.
     */
    @Override
    public int getLayoutCount() {

        return 11;
    }
}
