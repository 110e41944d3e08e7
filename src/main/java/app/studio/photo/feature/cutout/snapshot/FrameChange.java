package app.studio.photo.feature.cutout.snapshot;

import java.util.List;

import app.tile.snapshot.ImageTaskHelper;
import camera.focus.EdgeState;

/**
 * A frame edit: the page's state, history position and layers for undo (primary, type, content)
 * and for redo (secondary, secondaryType, layer).
 */
public class FrameChange {
    public ImageTaskHelper primary;
    public ImageTaskHelper secondary;
    public int type;
    public int secondaryType;
    public List<EdgeState> content;
    public List<EdgeState> layer;
}
