package app.studio.ui.editor.params;

import camera.focus.EdgeState;

/** The element of a sticker made from a picture: its path, id and type (1 new, 2 ready, 0 other). */
public class MaskParams extends EdgeState {
}
