package app.main.module.feature.puzzle;

import java.util.List;

import app.ui.grid.layout.Layer;
import app.ui.grid.presets.Sticker;

/** The collage layouts by photo count: type 1 is the straight layouts, the only kind the presets hold. */
public final class PuzzleUtils {

    private PuzzleUtils() {
    }

    /** Layout themeId of the layouts for pieceSize photos (the first one for an unknown theme); null when none exists. */
    public static Layer getPuzzleLayout(int type, int pieceSize, int themeId) {
        List<Layer> layouts = Sticker.getLayouts(pieceSize);
        if (layouts.isEmpty()) {
            return null;
        }
        return themeId >= 0 && themeId < layouts.size() ? layouts.get(themeId) : layouts.get(0);
    }

    public static List<Layer> getAllPuzzleLayouts(int pieceSize) {
        return Sticker.getLayouts(pieceSize);
    }
}
