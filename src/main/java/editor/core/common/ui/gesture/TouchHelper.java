package editor.core.common.ui.gesture;

import java.util.List;

import app.brush.PaintConfig;
import app.drawing.layers.LayerGroup;

/**
 * Touch helper the sticker canvas creates with its touch state: it hands the eraser strokes to the
 * layer group being drawn on, and when the canvas leaves sticker selection it bakes the strokes that
 * group still holds into its bitmap, so they are kept and the group has none pending.
 */
public class TouchHelper {
    private LayerGroup strokeGroup;

    public void apply(LayerGroup group, List<PaintConfig> strokes, PaintConfig pending) {
        strokeGroup = group;
        group.updateStrokes(strokes, pending);
    }

    public void reset() {
        if (strokeGroup != null) {
            strokeGroup.clear(false);
            strokeGroup = null;
        }
    }
}
