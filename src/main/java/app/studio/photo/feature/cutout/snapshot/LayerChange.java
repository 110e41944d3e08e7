package app.studio.photo.feature.cutout.snapshot;

import java.util.ArrayList;
import java.util.List;

import app.tile.snapshot.ImageTaskHelper;
import camera.focus.EdgeState;

/** A layer edit: the page's state for undo (type) and redo (secondary), and the layers' edge states it changed. */
public class LayerChange {
    public ImageTaskHelper type;
    public ImageTaskHelper secondary;
    public final List<EdgeState> primary = new ArrayList<>();
}
