package app.studio.photo.editor.mask;

import camera.focus.EdgeState;

/** The element of a mask layer, with the radius of its soft edge. */
public class MaskParams extends EdgeState {
    public int radius;
}
