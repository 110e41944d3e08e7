/*
 * Supplies seventeen grid layout variants to BaseFragment, each built from a fixed sequence of the
 * inherited addLine, cutEqually, cutSpiral and cutCross calls. The constructor passes the sticker
 * count up and derives a layout key from it. setupLayout reads the inherited layoutIndex and runs
 * the case for that index, while getLayoutCount reports how many indices have their own case.
 */
package AppHolder.app.DeepLinkRouter.device.puzzle.presets;

import app.ui.grid.layout.Orientation;
import app.ui.grid.presets.BaseFragment;

public class AppContext extends BaseFragment {

    public AppContext(int roleStickerCount) {
        super(roleStickerCount);
        // The key joins a fixed prefix with the count, so a count of 3 yields "1-5-3".
        setLayoutKey("1-5-" + roleStickerCount);
    }

    // Builds the grid for the variant selected by index.
    @Override
    public void setupLayout() {
        // layoutIndex comes from BaseFragment, and each value from 0 to getLayoutCount() -
        // 1 has its own case below.
        switch (layoutIndex) {
            case 0: {
                addLine(0, Orientation.Direction.HORIZONTAL, 0.50f);
                addLine(0, Orientation.Direction.VERTICAL, 0.50f);
                cutEqually(2, 3, Orientation.Direction.VERTICAL);
                break;
            }
            case 1: {
                // Cases 1 and 3 make the same five-way equal cut of index 0 and differ only in
                // direction.
                cutEqually(0, 5, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 2: {
                // Cases 2 and 4 mirror each other: a line at 0.75 on index 0, then a four-way cut
                // of index 1, with the two directions swapped.
                addLine(0, Orientation.Direction.HORIZONTAL, 0.75f);
                cutEqually(1, 4, Orientation.Direction.VERTICAL);
                break;
            }
            case 3: {
                cutEqually(0, 5, Orientation.Direction.VERTICAL);
                break;
            }
            case 4: {
                addLine(0, Orientation.Direction.VERTICAL, 0.75f);
                cutEqually(1, 4, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                // Case 5 mirrors case 13: a line at 0.25 on index 0, then a four-way cut of index
                // 0, with the directions swapped.
                addLine(0, Orientation.Direction.VERTICAL, 0.25f);
                cutEqually(0, 4, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 6: {
                // Cases 6 and 7 swap which index gets the three-way cut and which gets the extra
                // half line.
                addLine(0, Orientation.Direction.VERTICAL, 0.50f);
                cutEqually(0, 3, Orientation.Direction.HORIZONTAL);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 7: {
                addLine(0, Orientation.Direction.VERTICAL, 0.50f);
                cutEqually(1, 3, Orientation.Direction.HORIZONTAL);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 8: {
                cutSpiral(0);
                break;
            }
            case 9: {
                // 2f / 3f is float division, about 0.667; written as 2 / 3 it would be integer
                // division and give 0. Case 10 passes the same two fractions in swapped order.
                cutCross(0, 2f / 3f, 1f / 3f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 10: {
                cutCross(0, 1f / 3f, 2f / 3f);
                addLine(3, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 11: {
                // Cases 11 and 12 pass one fraction, 2/3 and 1/3, then add a horizontal half line
                // on index 1 and index 2 respectively.
                cutCross(0, 2f / 3f);
                addLine(1, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 12: {
                cutCross(0, 1f / 3f);
                addLine(2, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 13: {
                addLine(0, Orientation.Direction.HORIZONTAL, 0.25f);
                cutEqually(0, 4, Orientation.Direction.VERTICAL);
                break;
            }
            case 14: {
                addLine(0, Orientation.Direction.HORIZONTAL, 0.50f);
                cutEqually(0, 3, Orientation.Direction.VERTICAL);
                addLine(3, Orientation.Direction.VERTICAL, 0.50f);
                break;
            }
            case 15: {
                // Cases 15 and 16 run four addLine calls with the directions swapped; the last
                // call targets index 2 here and index 3 there.
                addLine(0, Orientation.Direction.VERTICAL, 0.25f);
                addLine(1, Orientation.Direction.VERTICAL, 2f / 3f);
                addLine(0, Orientation.Direction.HORIZONTAL, 0.50f);
                addLine(2, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 16: {
                addLine(0, Orientation.Direction.HORIZONTAL, 0.25f);
                addLine(1, Orientation.Direction.HORIZONTAL, 2f / 3f);
                addLine(0, Orientation.Direction.VERTICAL, 0.50f);
                addLine(3, Orientation.Direction.VERTICAL, 0.50f);
                break;
            }
            // Any layoutIndex outside 0 to 16, negative values included, gets the same calls as
            // case 1.
            default: {
                cutEqually(0, 5, Orientation.Direction.HORIZONTAL);
                break;
            }
        }
    }

    @Override
    public int getLayoutCount() {
        // Seventeen matches the explicit cases 0 through 16 in setupLayout, so adding a case means
        // raising this value with it.
        return 17;
    }
}
