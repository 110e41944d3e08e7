/*
 * Defines one layout preset: the constructor tags it with a key built from the count it hands to
 * BaseFragment, and applyLayout picks one of seventeen arrangements from the inherited
 * faceFusionResultLive value by calling the addSplit, addCells, setWeights, setStickerRatio and
 * applyPreset helpers. getItemCount reports 17 to match cases 0 through 16; any other value takes
 * the default branch.
 */
package AppHolder.app.DeepLinkRouter.device.puzzle.presets;

import AppHolder.app.DeepLinkRouter.device.puzzle.layout.Orientation;

public class AppContext extends BaseFragment {

    /**
     * The super call must come first, so setKey runs only after BaseFragment is built; for
     * example, roleStickerCount 4 gives the key "1-5-4".
     */
    public AppContext(int roleStickerCount) {
        super(roleStickerCount);
        setKey("1-5-" + roleStickerCount);
    }

    // Builds the grid for the variant selected by index.
    @Override
    public void applyLayout() {
        // faceFusionResultLive is read only when applyLayout runs, so it must be set before this
        // call; values outside 0 to 16, negatives included, reach the default branch.
        switch (faceFusionResultLive) {
            case 0: {
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.50f);
                addSplit(0, Orientation.Direction.VERTICAL, 0.50f);
                addCells(2, 3, Orientation.Direction.VERTICAL);
                break;
            }
            case 1: {
                // Cases 1 and 3 are mirror images, passing the same arguments with HORIZONTAL and
                // VERTICAL swapped; cases 2 and 4, and cases 5 and 13, pair up the same way.
                addCells(0, 5, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 2: {
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.75f);
                addCells(1, 4, Orientation.Direction.VERTICAL);
                break;
            }
            case 3: {
                addCells(0, 5, Orientation.Direction.VERTICAL);
                break;
            }
            case 4: {
                addSplit(0, Orientation.Direction.VERTICAL, 0.75f);
                addCells(1, 4, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 5: {
                addSplit(0, Orientation.Direction.VERTICAL, 0.25f);
                addCells(0, 4, Orientation.Direction.HORIZONTAL);
                break;
            }
            case 6: {
                // Cases 6 and 7 use the same ratios, but addCells starts at a different index and
                // the HORIZONTAL split comes at a different point in the sequence, so both details
                // set the two variants apart.
                addSplit(0, Orientation.Direction.VERTICAL, 0.50f);
                addCells(0, 3, Orientation.Direction.HORIZONTAL);
                addSplit(1, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 7: {
                addSplit(0, Orientation.Direction.VERTICAL, 0.50f);
                addCells(1, 3, Orientation.Direction.HORIZONTAL);
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 8: {
                // Variant 8 hands off to applyPreset(0) rather than making its own split calls.
                applyPreset(0);
                break;
            }
            case 9: {
                // Cases 9 and 10 pass the same weights in opposite order, 2/3 then 1/3 and 1/3
                // then 2/3, and each follows with a HORIZONTAL 0.50 split at index 0 or index 3.
                setWeights(0, 2f / 3f, 1f / 3f);
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 10: {
                setWeights(0, 1f / 3f, 2f / 3f);
                addSplit(3, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 11: {
                // Cases 11 and 12 pass complementary ratios, 2/3 and 1/3.
                setStickerRatio(0, 2f / 3f);
                addSplit(1, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 12: {
                setStickerRatio(0, 1f / 3f);
                addSplit(2, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 13: {
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.25f);
                addCells(0, 4, Orientation.Direction.VERTICAL);
                break;
            }
            case 14: {
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.50f);
                addCells(0, 3, Orientation.Direction.VERTICAL);
                addSplit(3, Orientation.Direction.VERTICAL, 0.50f);
                break;
            }
            case 15: {
                // Case 16 repeats these ratios (0.25, 2/3, 0.50, 0.50) with the directions
                // swapped; only the last split index differs, 2 here and 3 there.
                addSplit(0, Orientation.Direction.VERTICAL, 0.25f);
                addSplit(1, Orientation.Direction.VERTICAL, 2f / 3f);
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.50f);
                addSplit(2, Orientation.Direction.HORIZONTAL, 0.50f);
                break;
            }
            case 16: {
                addSplit(0, Orientation.Direction.HORIZONTAL, 0.25f);
                addSplit(1, Orientation.Direction.HORIZONTAL, 2f / 3f);
                addSplit(0, Orientation.Direction.VERTICAL, 0.50f);
                addSplit(3, Orientation.Direction.VERTICAL, 0.50f);
                break;
            }
            // The default makes the same call as case 1, so an out-of-range index renders like
            // variant 1.
            default: {
                addCells(0, 5, Orientation.Direction.HORIZONTAL);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // This equals the number of case labels, 0 through 16, in applyLayout, so the two must
        // change together whenever a variant is added.
        return 17;
    }
}
