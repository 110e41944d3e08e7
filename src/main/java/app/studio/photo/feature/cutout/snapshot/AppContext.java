package app.studio.photo.feature.cutout.snapshot;

import camera.focus.EdgeState;

/**
 * One recorded edit of the cutout page, for undo and redo: its type says which of the changes it
 * holds (0x65 a composed picture, 0x66 a style, 0x67 a layer, 0x68 a frame).
 */
public class AppContext {
    public int type;
    public app.studio.photo.feature.cutout.snapshot.diff.AppContext primary;
    public EdgeState secondary;
    public LayerChange layer;
    public FrameChange content;
}
