package app.studio.photo.feature.cutout.snapshot.diff;

import app.tile.snapshot.ImageTaskHelper;

/** A composed-picture edit: its kind (0 compose, 2 add a layer, 3 a finished picture) and the states before and after. */
public class AppContext {
    public int type;
    public ImageTaskHelper primary;
    public ImageTaskHelper secondary;
}
