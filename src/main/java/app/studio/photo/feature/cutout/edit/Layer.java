package app.studio.photo.feature.cutout.edit;

import camera.focus.EdgeState;

/** A layer of the cutout page: its kind, and the edge state last put on it. */
public class Layer {
    public int type;
    public EdgeState state;
}
