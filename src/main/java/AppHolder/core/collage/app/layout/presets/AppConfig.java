/*
 * Defines a family of eleven collage layout presets. The constructor passes the preset key to the
 * base class and builds a title from it. applyPresets then picks one arrangement by the value of
 * the inherited faceFusionResultLive and builds it from setRowSpan, addSection and setWeight calls
 * on the inherited layout. getPresetCount reports how many cases that switch handles.
 */
package AppHolder.core.collage.app.layout.presets;

import AppHolder.core.collage.app.layout.model.Line;

public class AppConfig extends BaseFragment  {
    public AppConfig(int presetKey) {
        super(presetKey);
        // The title is the key appended to a fixed prefix, so key 3 gives "1-8-3".
        setTitle("1-8-" + presetKey);
    }

    @Override
    public void applyPresets() {


        // Only values 0 through 10 match a case; any other value leaves the layout as it was,
        // since there is no default branch.
        switch (faceFusionResultLive) {
            case 0:
                setRowSpan(0, 1, 3);
                break;
            case 1:
                setRowSpan(0, 3, 1);


                break;

            case 2:
                // Adds sections on section 0 with a count of 4 vertically, then weights indices 3
                // down to 0 horizontally at 0.8, 0.6, 0.4 and 0.2.
                addSection(0, 4, Line.Direction.VERTICAL);
                setWeight(3, Line.Direction.HORIZONTAL, 0.8f);
                setWeight(2, Line.Direction.HORIZONTAL, 0.6f);
                setWeight(1, Line.Direction.HORIZONTAL, 0.4f);
                setWeight(0, Line.Direction.HORIZONTAL, 0.2f);
                break;

            case 3:
                // Same steps as case 2 with the two directions swapped.
                addSection(0, 4, Line.Direction.HORIZONTAL);
                setWeight(3, Line.Direction.VERTICAL, 0.8f);
                setWeight(2, Line.Direction.VERTICAL, 0.6f);
                setWeight(1, Line.Direction.VERTICAL, 0.4f);
                setWeight(0, Line.Direction.VERTICAL, 0.2f);
                break;

            case 4:
                // Case 2 with the weights reversed: index 0 gets 0.8 and index 3 gets 0.2.
                addSection(0, 4, Line.Direction.VERTICAL);
                setWeight(3, Line.Direction.HORIZONTAL, 0.2f);
                setWeight(2, Line.Direction.HORIZONTAL, 0.4f);
                setWeight(1, Line.Direction.HORIZONTAL, 0.6f);
                setWeight(0, Line.Direction.HORIZONTAL, 0.8f);
                break;

            case 5:
                // Case 3 with the weights reversed.
                addSection(0, 4, Line.Direction.HORIZONTAL);
                setWeight(3, Line.Direction.VERTICAL, 0.2f);
                setWeight(2, Line.Direction.VERTICAL, 0.4f);
                setWeight(1, Line.Direction.VERTICAL, 0.6f);
                setWeight(0, Line.Direction.VERTICAL, 0.8f);
                break;

            case 6:
                addSection(0, 3, Line.Direction.HORIZONTAL);

                addSection(2, 3, Line.Direction.VERTICAL);
                addSection(1, 2, Line.Direction.VERTICAL);
                addSection(0, 3, Line.Direction.VERTICAL);
                break;

            case 7:
                // Mirrors case 6 with every direction swapped.
                addSection(0, 3, Line.Direction.VERTICAL);

                addSection(2, 3, Line.Direction.HORIZONTAL);
                addSection(1, 2, Line.Direction.HORIZONTAL);
                addSection(0, 3, Line.Direction.HORIZONTAL);
                break;

            case 8:
                setWeight(0, Line.Direction.HORIZONTAL, 0.8f);
                addSection(1, 5, Line.Direction.VERTICAL);
                setWeight(0, Line.Direction.HORIZONTAL, 0.5f);
                setWeight(1, Line.Direction.VERTICAL, 0.5f);
                break;

            case 9:
                addSection(0, 3, Line.Direction.HORIZONTAL);
                addSection(2, 2, Line.Direction.VERTICAL);
                addSection(1, 3, Line.Direction.VERTICAL);
                setWeight(0, Line.Direction.VERTICAL, 0.75f);
                setWeight(0, Line.Direction.VERTICAL, 0.33333334f);
                break;

            case 10:
                setRowSpan(0,2,1);

                setWeight(5, Line.Direction.VERTICAL, 0.5f);
                setWeight(4, Line.Direction.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int getPresetCount() {

        // Equals the eleven cases, 0 through 10, in applyPresets; a new case needs this count
        // raised with it.
        return 11;
    }
}
